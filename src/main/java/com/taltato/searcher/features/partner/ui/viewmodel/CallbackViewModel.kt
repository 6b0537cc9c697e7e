/*
 * Holds the state of a partner contact form and sends a message to a partner. Each field and error
 * setter copies the current CallbackViewState and writes it back through the state property, which
 * feeds the StateFlow the UI observes. sendMessage calls the use case on the IO dispatcher. On
 * success it logs a GA4 event and triggers a success toast; on failure it triggers an error toast.
 * The UI calls onConsumeToastEvent after showing a toast.
 */
package com.taltato.searcher.features.partner.ui.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.taltato.searcher.account.SessionManager
import com.taltato.searcher.features.partner.domain.SendMessageForPartnerUseCase
import com.taltato.searcher.features.partner.service.dto.PartnerModel
import com.taltato.searcher.features.partner.service.model.request.MessageRequest
import com.taltato.searcher.tracking.ga4.GA4Tracking
import com.taltato.searcher.tracking.ga4.TrackingParamBuilder
import com.taltato.searcher.util.ext.getStatusString
import com.skydoves.sandwich.ApiResponse
import de.palm.composestateevents.consumed
import de.palm.composestateevents.triggered
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class CallbackViewModel(
    private val gA4Tracking: GA4Tracking,
    val sessionManager: SessionManager,
    private val sendMessageForPartnerUseCase: SendMessageForPartnerUseCase,
) : ViewModel() {

    /**
     * This is the single source of state, and stateStream exposes it read-only, so only this class
     * can change it.
     */
    private val _stateStream = MutableStateFlow(CallbackViewState())
    val stateStream: StateFlow<CallbackViewState> = _stateStream.asStateFlow()

    /**
     * The setter ignores the current value and stores the given one, so each setX writes back a
     * copy of the value it read just before.
     */
    private var state: CallbackViewState
        set(value) {
            _stateStream.update { value }
        }
        get() = _stateStream.value

    fun sendMessage(
        name: String,
        phone: String?,
        email: String,
        message: String?,
        partnerModel: PartnerModel,
    ) {
        // Sends the request off the main thread, and applies the result by atomically updating
        // the state from this coroutine.
        viewModelScope.launch(Dispatchers.IO) {
            // phone and message may be null and are passed through unchanged. Only bpId is taken
            // from partnerModel.
            val apiResponse = sendMessageForPartnerUseCase.execute(
                messageRequest = MessageRequest(
                    senderName = name,
                    senderEmail = email,
                    senderPhoneNumber = phone,
                    message = message,
                    bpId = partnerModel.bpId,
                ),
            )

            if (apiResponse is ApiResponse.Success) {
                // Tracking happens only on a successful send, tagged with the partner's status
                // string and bpId.
                trackEvent("pp_contact_form", "send", partnerModel.status.getStatusString(), partnerModel.bpId)
                _stateStream.update { it.copy(toastEvent = triggered(Pair("Érdeklődés elküldve", true))) }
            }
            // In Sandwich both error and exception responses are Failure, so either one shows the
            // retry message with the false flag.
            if (apiResponse is ApiResponse.Failure) {
                _stateStream.update {
                    it.copy(
                        toastEvent = triggered(
                            Pair(
                                "Nem sikerült elküldened az üzenetet, később próbáld meg újra!",
                                false,
                            ),
                        ),
                    )
                }
            }
        }
    }

    fun setNameError(error: String?) {
        state = state.copy(nameError = error)
    }

    fun setPhoneError(error: String?) {
        state = state.copy(phoneError = error)
    }

    fun setEmailError(error: String?) {
        state = state.copy(emailError = error)
    }

    fun setMessageError(error: String?) {
        state = state.copy(messageError = error)
    }

    /**
     * Resetting the toast to consumed keeps the same toast from being shown again.
     */
    fun onConsumeToastEvent() {
        state = state.copy(toastEvent = consumed())
    }

    /**
     * A null status or bpId goes to the builder as is. The parameters are built anew on each call
     * and logged under eventName.
     */
    fun trackEvent(eventName: String, actionValue: String, partnerStatus: String? = null, bpId: Long? = null) {
        val trackParams = TrackingParamBuilder()
            .setAction(actionValue)
            .setAgentVerified(partnerStatus)
            .setBpId(bpId)
            .build()
        gA4Tracking.logEvent(eventName, trackParams)
    }

    fun trackScreen() {
        gA4Tracking.logScreenView("pp_contact_form")
    }

    fun setName(name: String) {
        state = state.copy(name = name)
    }

    fun setPhone(phone: String) {
        state = state.copy(phone = phone)
    }

    fun setEmail(email: String) {
        state = state.copy(email = email)
    }

    fun setMessage(message: String) {
        state = state.copy(message = message)
    }

    companion object {
        const val maxCharacterLimit: Int = 1500
    }
}
