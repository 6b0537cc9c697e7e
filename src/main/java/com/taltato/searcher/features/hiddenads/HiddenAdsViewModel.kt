/*
 * Loads the user's hidden ads page by page and exposes them, with loading, error, toast and dialog
 * events, as one state flow for the UI. A ComposePager drives the paging: its callbacks pick the
 * initial or bottom loader by the current page, append each page to currentList and publish a copy
 * without duplicate ids in the state. Refreshing clears currentList and resets the pager and the
 * page to 1 before loading again. Unhiding an ad calls the use case, logs an analytics event and,
 * only on success, drops that ad from the list.
 */
package com.taltato.searcher.features.hiddenads

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.taltato.searcher.account.SessionManager
import com.taltato.searcher.components.pager.ComposePager
import com.taltato.searcher.data.adData.AdModel
import com.taltato.searcher.data.adData.domain.AdUseCases
import com.taltato.searcher.features.search.ui.DialogEvent
import com.taltato.searcher.features.search.ui.DialogType
import com.taltato.searcher.features.share.ErrorEvent
import com.taltato.searcher.tracking.ga4.GA4Tracking
import com.taltato.searcher.tracking.ga4.TrackingParamBuilder
import com.skydoves.sandwich.ApiResponse
import de.palm.composestateevents.consumed
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class HiddenAdsViewModel(
    private val adUseCases : AdUseCases,
    val gA4Tracking: GA4Tracking,
    val sessionManager: SessionManager,
) : ViewModel() {

    private val _stateStream = MutableStateFlow(HiddenAdsViewState())
    val stateStream = _stateStream.asStateFlow()

    /**
     * Holds every ad loaded so far across pages; the state gets a distinct-by-id view of it after
     * each page.
     */
    var currentList = arrayListOf<AdModel>()
    var adIdToSave: Long? = null

    /**
     * Reads and writes go straight to the flow, so every assignment emits a new state to
     * collectors.
     */
    private var state: HiddenAdsViewState
        get() = _stateStream.value
        set(value) = _stateStream.update { value }

    /**
     * Success appends the page and sets endReached when page exceeds success.pages: with pages =
     * 3, loading page 3 leaves endReached false, and page 4 sets it.
     */
    private val pager = ComposePager(
        initialKey = 1,
        // The first page shows the initial loader, later pages the paging loader
        onLoadUpdated = {
            state = if (state.page == 1) {
                state.copy(isLoading = it, isBottomLoading = false)
            } else {
                state.copy(isLoading = false, isBottomLoading = it)
            }
        },
        onRequest = {
            adUseCases.loadHiddenAds(it)
        },
        onGetNextKey = {
            state.page + 1
        },
        onError = {
            state = state.copy(isLoading = false, errorEvent = ErrorEvent(it), isBottomLoading = false)
        },
        onSuccess = { success, page ->
            currentList.addAll(success.data)
            state = state.copy(
                ads = currentList.distinctBy { it.id },
                isLoading = false,
                errorEvent = null,
                endReached = page > success.pages,
                page = page,
                isBottomLoading = false,
                totalFound = success.totalFound,
            )
        },
    )

    init {
        initHiddenAds()
    }

    private fun initHiddenAds() {
        onLoadNextData()
    }

    fun onLoadNextData() {
        viewModelScope.launch(Dispatchers.IO) {
            // Checked inside the coroutine, so a call made after the last page does nothing.
            if (state.endReached) return@launch
            pager.onLoadNextData()
        }
    }

    fun refreshList() {
        // Clears the accumulated ads and pager key first, so the reload starts from the first page
        // and does not append to stale items.
        resetList()
        // Resetting page to 1 makes onLoadUpdated show the initial loader again instead of the paging
        // loader.
        state = state.copy(ads = emptyList(), endReached = false, page = 1)
        onLoadNextData()
    }

    private fun resetList() {
        this@HiddenAdsViewModel.currentList.clear()
        pager.onReset()
    }

    /**
     * Marks the toast as consumed so it is not shown again on recomposition.
     */
    fun onConsumeToastEvent() = _stateStream.update { it.copy(toastEvent = consumed()) }

    fun consumeDialog() {
        viewModelScope.launch {
            // Clearing the event keeps the dialog from reopening after the UI has handled it.
            state = state.copy(dialogEvent = null)
        }
    }

    fun consumeError() {
        viewModelScope.launch {
            state = state.copy(errorEvent = null)
        }
    }

    fun unHideAd(adId: Long) {
        viewModelScope.launch(Dispatchers.IO) {
            // Only a successful response changes the list; every other response is ignored, so the
            // ad stays visible.
            when (val response = adUseCases.unHideAd(adId)) {
                is ApiResponse.Success -> {
                    gA4Tracking.logEvent(
                        "hide",
                        TrackingParamBuilder()
                            .setAction("unhide")
                            .setAdId(adId.toString())
                            .setDiscriminator("hidden_ad_list")
                            .build()
                    )
                    // Keep every ad except the one that was unhidden
                    val newList = arrayListOf<AdModel>().apply {
                        // Rebuilds the list from copies of every ad except the unhidden one.
                        currentList.forEach {
                            if (it.id != adId) {
                                add(it.copy())
                            }
                        }
                    }
                    currentList.clear()
                    // Later pages append to this new list, so the removed ad does not come back
                    // unless the server returns it again.
                    currentList = newList
                    state = state.copy(ads = newList)
                }
                else -> {}
            }
        }
    }

    fun onCreditClicked() {
        _stateStream.update {
            // Opens the legal credit dialog, which consumeDialog later clears.
            state.copy(dialogEvent = DialogEvent(DialogType.LEGAL_CREDIT))
        }
    }
}
