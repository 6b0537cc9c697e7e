package com.taltato.searcher.features.adReport.ui.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.taltato.searcher.account.SessionManager
import com.taltato.searcher.features.adReport.domain.FetchAdReportFormUseCase
import com.taltato.searcher.features.adReport.domain.SendAdReportUseCase
import com.taltato.searcher.features.adReport.service.dto.ReportItem
import com.taltato.searcher.features.adReport.service.model.request.AdReportsRequest
import com.taltato.searcher.network.error.ErrorBodyMapper
import com.taltato.searcher.tracking.ga4.GA4Tracking
import com.taltato.searcher.tracking.ga4.TrackingParamBuilder
import com.taltato.searcher.util.ext.getReadableErrorMessage
import com.skydoves.sandwich.ApiResponse
import com.skydoves.sandwich.map
import com.skydoves.sandwich.onError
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
    private val _stateStream = MutableStateFlow(AdReportViewState())
    private val state get() = _stateStream.value

    val stateStream: StateFlow<AdReportViewState> = _stateStream.asStateFlow()

    private fun setState(newState: AdReportViewState) {
        _stateStream.update { newState }
    }

    fun loadReportForm(adId: Long) {
        setState(state.copy(isLoading = true))
        viewModelScope.launch(Dispatchers.IO) {
            val result = fetchAdReportFormUseCase.execute(adId)
            // Only a successful response updates state. Each map entry becomes one ReportItem,
            // with the key as its id.
            if (result is ApiResponse.Success) {
                setState(
                    state.copy(
                        isLoading = false,
                        reportItems = result.data.reports.map { entry ->
                            ReportItem(entry.key, 12, entry.value)
                        }.toCollection(ArrayList())
                    )
                )
            }
        }
    }

    fun sendAdReport(name: String, email: String, message: String?, adId: Long) {
        // The request is built from the current state before the coroutine starts, so later
        // checkbox changes don't alter what is sent. Only checked item ids go in; the set drops
        // duplicate ids and is empty when nothing is checked.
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
            // Tracking and the success toast happen only after the server accepts the report.
            result.suspendOnSuccess {
                trackReport(
                    actionValue = "send",
                    adId = adId
                )
                setState(
                    state.copy(
                        toastEvent = triggered("Hirdetés jelentve" to true)
                    )
                )
            }
            result.onError {
                // If the mapped error body has no message, a fixed fallback text is shown instead.
                val message = map(ErrorBodyMapper).message?.getReadableErrorMessage()
                    ?: "Nem sikerült elküldened a jelentést, később próbáld meg újra!"
                setState(
                    state.copy(
                        toastEvent = triggered(message to false)
                    )
                )
            }
        }
    }

    fun setReportItemChecked(isChecked: Boolean, reportItemId: String) {
        // Every item is copied, so the new list never shares item objects with the old one. If no
        // id matches, the contents stay unchanged. Every item with a matching id is set.
        val newReportItems = ArrayList(state.reportItems.map {
            if (it.id == reportItemId) it.copy(isChecked = isChecked) else it.copy()
        })
        state.reportItems.clear()
        setState(state.copy(reportItems = newReportItems))
    }

    fun trackReport(actionValue: String, adId: Long) {
        gA4Tracking.logEvent(
            "review_request",
            TrackingParamBuilder()
                .setAction(actionValue)
                .setAdId(adId.toString())
                .build()
        )
    }

    /**
     * Marking the event consumed keeps the toast from showing again when the state is re-read.
     */
    fun onConsumeToastEvent() {
        setState(state.copy(toastEvent = consumed()))
    }

    fun setName(name: String) {
        setState(state.copy(name = name))
    }

    fun setEmail(email: String) {
        setState(state.copy(email = email))
    }

    fun setMessage(message: String) {
        setState(state.copy(message = message))
    }

    fun setNameError(error: String?) {
        setState(state.copy(nameError = error))
    }

    fun setIssueTypeError(error: String?) {
        setState(state.copy(issueTypeError = error))
    }

    fun setEmailError(error: String?) {
        setState(state.copy(emailError = error))
    }
}
