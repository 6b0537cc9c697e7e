/*
 * Drives the ad report screen: it loads the report reasons for an ad, holds form text, errors and
 * one-shot toast events in a single AdReportViewState, and submits the checked reasons. State
 * lives in one MutableStateFlow that the UI observes through stateStream, and changes are written
 * through setState or updateState. Network calls run in viewModelScope on Dispatchers.IO and write
 * their results back into the flow. sendAdReport reads the checked items at call time, so
 * reportItems must be loaded first or the request carries an empty set.
 */
package com.taltato.searcher.features.adReport.ui.viewmodel

import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.taltato.searcher.account.SessionManager
import com.taltato.searcher.features.adReport.domain.FetchAdReportFormUseCase
import com.taltato.searcher.features.adReport.domain.SendAdReportUseCase
import com.taltato.searcher.features.adReport.service.dto.ReportItem
import com.taltato.searcher.features.adReport.ui.view.AdReportFormState
import com.taltato.searcher.features.adReport.service.model.request.AdReportsRequest
import com.taltato.searcher.network.error.ErrorBodyMapper
import com.taltato.searcher.tracking.ga4.GA4Tracking
import com.taltato.searcher.tracking.ga4.TrackingParamBuilder
import com.taltato.searcher.util.ext.getReadableErrorMessage
import com.skydoves.sandwich.ApiResponse
import com.skydoves.sandwich.map
import com.skydoves.sandwich.onError
import com.skydoves.sandwich.onException
import com.skydoves.sandwich.suspendOnSuccess

import de.palm.composestateevents.consumed
import de.palm.composestateevents.triggered

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class AdReportViewModel(
    val sessionManager: SessionManager,
    private val fetchAdReportFormUseCase: FetchAdReportFormUseCase,
    private val sendAdReportUseCase: SendAdReportUseCase,
    private val gA4Tracking: GA4Tracking
) : ViewModel() {
    /**
     * Single source of truth; state gives a synchronous snapshot for methods that read before
     * writing.
     */
    private val _stateStream = MutableStateFlow(AdReportViewState())
    private val state get() = _stateStream.value

    val stateStream: StateFlow<AdReportViewState> = _stateStream.asStateFlow()

    /**
     * Replaces the whole state with newState, discarding whatever the flow held at that moment,
     * unlike updateState, which transforms the current value.
     */
    private fun setState(newState: AdReportViewState) {
        _stateStream.update { newState }
    }

    private fun updateState(transform: (AdReportViewState) -> AdReportViewState) {
        _stateStream.update(transform)
    }

    fun loadReportForm(adId: Long) {
        // Set before launching so the UI shows loading at once, before the IO coroutine runs.
        updateState { it.copy(isLoading = true) }
        viewModelScope.launch(Dispatchers.IO) {
            val result = fetchAdReportFormUseCase.execute(adId)
            // A successful response fills the report items; any other response ends loading.
            // Each map entry becomes one ReportItem, with the key as its id.
            if (result is ApiResponse.Success) {
                updateState {
                    it.copy(
                        isLoading = false,
                        reportItems = result.data.getReports().map { entry ->
                            ReportItem(entry.key, ReportItem.typeCheckBox, entry.value)
                        }.toCollection(ArrayList())
                    )
                }
            } else {
                updateState { it.copy(isLoading = false) }
                result.onError {
                    // The error body can be read only once, so it is mapped outside the update,
                    // which may run its transform more than once.
                    val message = map(ErrorBodyMapper).message?.getReadableErrorMessage()
                    updateState { it.copy(error = message) }
                }
                // Inside this lambda, message is the exception failure's own message, so a thrown
                // exception sets error to that text, which may be null.
                result.onException { updateState { it.copy(error = message) } }
            }
        }
    }

    fun sendAdReport(name: String, email: String, message: String?, adId: Long) {
        // Built on the caller's thread from the current snapshot: only checked items contribute,
        // and their ids go into a set, so duplicates collapse.
        val request = AdReportsRequest(
            adId,
            email,
            name,
            message,
            state.reportItems.filter { it.isChecked }
                .map { it.id }.toMutableSet()
        )
        viewModelScope.launch(Dispatchers.IO) {
            val result = sendAdReportUseCase.execute(request)
            // On success it logs the send event, then triggers a toast whose Boolean is true; the
            // error branch below uses false.
            result.suspendOnSuccess {
                trackReport(
                    actionValue = "send",
                    adId = adId
                )
                updateState {
                    it.copy(
                        toastEvent = triggered("Hirdetés jelentve" to true)
                    )
                }
            }
            result.onError {
                // Uses the server's readable message when the error body maps to one, else a fixed
                // fallback text.
                val message = map(ErrorBodyMapper).message?.getReadableErrorMessage()
                    ?: "Nem sikerült elküldened a jelentést, később próbáld meg újra!"
                updateState {
                    it.copy(
                        toastEvent = triggered(message to false)
                    )
                }
            }
        }
    }

    fun setReportItemChecked(isChecked: Boolean, reportItemId: String) {
        // Copies every item, e.g. items a and b with b toggled give [copy of a, checked b]. The
        // new list must exist before the clear below empties the list the old state still
        // references.
        val newReportItems = ArrayList(state.reportItems.map {
            if (it.id == reportItemId) it.copy(isChecked = isChecked) else it.copy()
        })
        state.reportItems.clear()
        setState(state.copy(reportItems = newReportItems))
    }

    /**
     * Logs a review_request event carrying the action and the ad id as text; sendAdReport passes
     * send.
     */
    fun trackReport(actionValue: String, adId: Long) {
        gA4Tracking.logEvent(
            "review_request",
            TrackingParamBuilder()
                .setAction(actionValue)
                .setAdId(adId.toString())
                .build()
        )
    }

    fun onConsumeToastEvent() {
        // Marks the toast as handled so it is not shown again on recomposition.
        updateState { it.copy(toastEvent = consumed()) }
    }

    fun setName(name: String) {
        updateState { it.copy(name = name) }
    }

    fun setEmail(email: String) {
        updateState { it.copy(email = email) }
    }

    fun setMessage(message: String) {
        updateState { it.copy(message = message) }
    }

    fun setNameError(error: String?) {
        updateState { it.copy(nameError = error) }
    }

    fun setIssueTypeError(error: String?) {
        updateState { it.copy(issueTypeError = error) }
    }

    fun setEmailError(error: String?) {
        updateState { it.copy(emailError = error) }
    }

    fun setError(error: String?) {
        updateState { it.copy(error = error) }
    }

    fun setShowSuccessDialog(show: Boolean) {
        updateState { it.copy(showSuccessDialog = show) }
    }

    fun setAdReportSuccess(success: Boolean) {
        updateState { it.copy(adReportSuccess = success) }
    }

    /**
     * The text fields in formReportState are held apart from the view state, so both are reset.
     */
    fun clearForm(formReportState: AdReportFormState) {
        formReportState.name.value = TextFieldValue("")
        formReportState.mail.value = TextFieldValue("")
        formReportState.message.value = TextFieldValue("")
        updateState { it.copy(name = "", email = "", message = "") }
    }
}
