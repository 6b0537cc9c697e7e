/*
 * Sends the feedback form through SendFeedbackUseCase on the IO dispatcher and exposes progress
 * and outcome as a single FeedbackViewState stream. send marks the state as loading before it
 * launches the request. The coroutine then clears loading and, on success, triggers a one-shot
 * toast event. The UI must acknowledge that event through onConsumeToastEvent so it is not shown
 * again. The email and message errors are set separately by the UI and are never touched by send.
 */
package com.taltato.searcher.features.feedback.ui.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.taltato.searcher.account.SessionManager
import com.taltato.searcher.features.feedback.domain.SendFeedbackUseCase
import com.taltato.searcher.features.feedback.service.model.FeedbackRequest
import com.taltato.searcher.tracking.ga4.GA4Tracking
import com.skydoves.sandwich.ApiResponse

import de.palm.composestateevents.consumed
import de.palm.composestateevents.triggered

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class FeedbackViewModel(
    val sessionManager: SessionManager,
    private val sendFeedbackUseCase: SendFeedbackUseCase,
    val gA4Tracking: GA4Tracking,
) : ViewModel() {
    private val _stateStream = MutableStateFlow(FeedbackViewState())
    val stateStream: StateFlow<FeedbackViewState> = _stateStream.asStateFlow()

    fun send(
        email: String,
        name: String,
        phone: String,
        message: String,
    ) {
        // This is set before the launch so the UI shows loading at once. Each update copies the
        // current value, so error fields set while the request runs survive the later copies.
        _stateStream.update { it.copy(isLoading = true) }
        // Dispatchers.IO keeps the network call off the main thread. viewModelScope cancels the
        // request when the ViewModel is cleared.
        viewModelScope.launch(Dispatchers.IO) {
            val response = sendFeedbackUseCase.execute(FeedbackRequest(email, name, phone, message))
            // Any response clears loading; only a successful one fires the toast event.
            if (response is ApiResponse.Success) {
                _stateStream.update {
                    it.copy(
                        isLoading = false,
                        toastEvent = triggered(MessageSentEvent(true)),
                    )
                }
            } else {
                _stateStream.update { it.copy(isLoading = false) }
            }
        }
    }

    /**
     * Passing null clears the error. The same holds for setMessageError.
     */
    fun setEmailError(error: String?) = _stateStream.update { it.copy(emailError = error) }

    fun setMessageError(error: String?) = _stateStream.update { it.copy(messageError = error) }

    /**
     * Resetting to consumed stops a recomposition or a new collector from showing the same toast
     * twice.
     */
    fun onConsumeToastEvent() =
        _stateStream.update {
            it.copy(
                toastEvent = consumed(),
            )
        }

    companion object {
        const val maxCharacterLimit = 250
    }
}
