/*
 * Loads assignments for one bpId page by page and keeps the screen's view state in a single
 * StateFlow. Each load runs as a child of the pageLoads job and goes through the pager's
 * callbacks: one switches between a full and a bottom spinner, one fetches a page with the current
 * filters, one reports errors, and one appends the page to currentList and publishes it.
 * initAssignmentList must run first, because the fetch reads bpId with !!. A filter change or
 * refresh cancels pending loads, clears the list and starts again from page 1.
 */
package com.taltato.searcher.features.partner.ui.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.taltato.searcher.components.pager.ComposePager
import com.taltato.searcher.data.adData.AdModel
import com.taltato.searcher.data.adData.domain.AdUseCases
import com.taltato.searcher.features.partner.domain.FetchAssignmentsUseCase
import com.taltato.searcher.features.share.ErrorEvent
import com.taltato.searcher.tracking.ga4.GA4Tracking
import com.skydoves.sandwich.ApiResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AssignmentListViewModel(
    private val fetchAssignmentsUseCase: FetchAssignmentsUseCase,
    private val adUseCases: AdUseCases,
    private val gA4Tracking: GA4Tracking
) : ViewModel() {

    /**
     * setState replaces the whole value, so each change is a copy of the current state.
     */
    private val _stateStream = MutableStateFlow(AssignmentListViewState())
    val stateStream: StateFlow<AssignmentListViewState> = _stateStream.asStateFlow()

    /**
     * Read anew on every access, so the pager callbacks always see the latest page, bpId and
     * filters rather than those from when the pager was built.
     */
    private val state: AssignmentListViewState
        get() = _stateStream.value

    /**
     * Holds every page loaded since the last reset; each page's data is appended and then
     * published as ads.
     */
    var currentList: ArrayList<AdModel> = ArrayList()

    /**
     * Its parent is the viewModelScope job, so page loads stop when the ViewModel is cleared. As a
     * SupervisorJob, one failed load does not cancel the others. resetList cancels only these
     * children, not other work in viewModelScope.
     */
    private val pageLoads: Job = SupervisorJob(viewModelScope.coroutineContext[Job])

    /**
     * Page numbers start at 1. The next page is always state.page + 1, and endReached turns on
     * once it passes response.pages. For example, loading page 3 of 3 gives nextPage 4, so
     * endReached is true.
     */
    private val pager =
        ComposePager(1,
                     { loading ->
                         setState(
                             if (state.page == 1)
                                 state.copy(isLoading = loading, isBottomLoading = false)
                             else
                                 state.copy(isLoading = false, isBottomLoading = loading)
                         )
                     },
                     { page ->
                         fetchAssignmentsUseCase.execute(state.bpId!!,
                                                         page,
                                                         listingType = state.filterListingType,
                                                         propertyType = state.filterPropertyType)
                     },
                     { response ->
                         state.page + 1
                     },
                     { message ->
                         setState(
                             state.copy(isLoading = false,
                                        errorEvent = ErrorEvent(message),
                                        isBottomLoading = false)
                         )
                     },
                     { response, nextPage ->
                         // The pager calls this on IO. The page is added on the main thread, where
                         // resetList clears the list, and not at all once resetList cancelled the load.
                         withContext(Dispatchers.Main) {
                             currentList.addAll(response.data)

                             // endReached example: 45 results in 3 pages, after page 3 nextPage is
                             // 4 and 4 > 3, so no more loads are expected.
                             setState(
                                 state.copy(ads = currentList,
                                            isLoading = false,
                                            errorEvent = null,
                                            isBottomLoading = false,
                                            page = nextPage,
                                            totalFound = response.totalFound,
                                            endReached = nextPage > response.pages)
                             )
                         }
                     })

    private fun setState(newState: AssignmentListViewState) {
        _stateStream.update { newState }
    }

    /**
     * Stores bpId and the filters before the first load, because the fetch callback reads them
     * from state. isLoading is set at once so the full spinner shows before the pager reports.
     */
    fun initAssignmentList(bpId: Long, filterListingType: Int, filterPropertyType: Int) {
        setState(
            state.copy(bpId = bpId,
                       filterListingType = filterListingType,
                       filterPropertyType = filterPropertyType,
                       isLoading = true)
        )

        onLoadNextData()
    }

    /**
     * Page is set back to 1 after the reset, so the loading callback takes the full-spinner branch
     * rather than the bottom one.
     */
    fun refreshList() {
        resetList()

        setState(
            state.copy(page = 1, ads = emptyList(), totalFound = 0, endReached = false)
        )

        onLoadNextData()
    }

    fun onLoadNextData() {
        // A load that resetList cancelled keeps the pager busy until it ends, so it is awaited.
        val cancelled = pageLoads.children.filter { it.isCancelled }.toList()
        // Launched in pageLoads so that resetList can cancel it. The cancelled list is taken at
        // call time, so only loads cancelled before this call are awaited.
        viewModelScope.launch(pageLoads) {
            cancelled.joinAll()
            pager.onLoadNextData()
        }
    }

    private fun resetList() {
        // Cancelling first means a running load fails when it tries to switch to Main, so it
        // cannot append stale rows after the clear below.
        pageLoads.cancelChildren()
        currentList.clear()
        pager.onReset()
    }

    /**
     * Only the listing filter changes; the property filter and bpId stay as they are, and the list
     * reloads from page 1.
     */
    fun updateFilterListingType(type: Int?) {
        setState(
            state.copy(filterListingType = type)
        )

        refreshList()
    }

    /**
     * Same as the listing filter: state is updated first, because refreshList and the fetch read
     * the filter from state.
     */
    fun updateFilterPropertyType(type: Int?) {
        setState(
            state.copy(filterPropertyType = type)
        )

        refreshList()
    }

    fun setAdSeen(adId: Long) {
        // Runs in viewModelScope and not in pageLoads, so a refresh or filter change does not
        // cancel it.
        viewModelScope.launch(Dispatchers.IO) {
            val response = adUseCases.seenAd(adId)

            if (response is ApiResponse.Success) {
                /* a successful response needs no further handling */
            }
        }
    }

    fun trackScreen() {
        // Logs a screen view under the fixed name pp_assignments each time it is called.
        gA4Tracking.logScreenView("pp_assignments")
    }
}
