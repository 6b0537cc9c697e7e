/*
 * Holds the screen state for the user's own ads and pages through them with a ComposePager.
 * Construction triggers the first page load, and each successful page is appended to currentList
 * and published, deduplicated by id, as the ads in OwnAdsViewState. refreshList clears currentList
 * and resets the pager before loading again. Dialog, toast and error events are placed in the
 * state and cleared by the matching consume methods. A successful status change rebuilds
 * currentList locally rather than reloading from the server.
 */
package com.taltato.searcher.features.ownAds

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.taltato.searcher.account.SessionManager
import com.taltato.searcher.components.pager.ComposePager
import com.taltato.searcher.data.adData.AdModel
import com.taltato.searcher.features.ownAds.domain.OwnAdsUseCases
import com.taltato.searcher.features.rating.RatingManager
import com.taltato.searcher.features.search.ui.DialogEvent
import com.taltato.searcher.features.search.ui.DialogType
import com.taltato.searcher.features.search.ui.ModifyOwnAdDialogEvent
import com.taltato.searcher.features.search.ui.RemoveOwnAdDialogEvent
import com.taltato.searcher.features.share.ErrorEvent
import com.taltato.searcher.tracking.ga4.GA4Tracking
import com.skydoves.sandwich.ApiResponse
import de.palm.composestateevents.consumed
import de.palm.composestateevents.triggered
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class OwnAdsViewModel(
    val ratingManager: RatingManager,
    private val ownAdsUseCases: OwnAdsUseCases,
    val gA4Tracking: GA4Tracking,
    val sessionManager: SessionManager
) : ViewModel() {

    /**
     * Single source of UI state; every change goes through setState, which replaces the whole
     * value with a copy built from the current one.
     */
    private val _stateStream = MutableStateFlow(OwnAdsViewState())
    val stateStream = _stateStream.asStateFlow()

    private val state
        get() = stateStream.value

    private fun setState(newState: OwnAdsViewState) {
        _stateStream.update { newState }
    }

    /**
     * Accumulates every loaded page in arrival order; the ads in state are derived from it, so it
     * must be cleared whenever the list restarts.
     */
    var currentList = ArrayList<AdModel>()

    /**
     * On page 1 the loading flag drives isLoading, and on later pages it drives isBottomLoading,
     * so only the first load shows the full-screen indicator. The next key is taken from
     * state.page, which only onSuccess advances: after page 2 succeeds, state.page is 2 and the
     * next request asks for 3.
     */
    private val pager = ComposePager(
        initialKey = 1,
        onLoadUpdated = { isLoading ->
            setState(
                if (state.page == 1) state.copy(isLoading = isLoading, isBottomLoading = false)
                else state.copy(isLoading = false, isBottomLoading = isLoading)
            )
        },
        onRequest = { page ->
            ownAdsUseCases.loadOwnAds(page = page)
        },
        onGetNextKey = { _ ->
            state.page + 1
        },
        onError = { message ->
            setState(
                state.copy(
                    isLoading = false,
                    errorEvent = ErrorEvent(message),
                    isBottomLoading = false
                )
            )
        },
        onSuccess = { list, page ->

            currentList.addAll(list.data)

            setState(
                state.copy(
                    ads = currentList.distinctBy { it.id },
                    isLoading = false,
                    errorEvent = null,
                    page = page,
                    endReached = page > list.pages,
                    isBottomLoading = false,
                    totalFound = list.totalFound
                )
            )
        }
    )

    private fun initOwnAds() {
        onLoadNextData()
    }

    /**
     * The endReached check runs inside the IO coroutine, so it reads the state at launch time
     * rather than at call time.
     */
    fun onLoadNextData() {
        viewModelScope.launch(Dispatchers.IO) {
            if (!state.endReached) {
                pager.onLoadNextData()
            }
        }
    }

    /**
     * The order matters. The list and pager are reset first, then endReached is cleared and page
     * is set to 1, because onLoadNextData skips loading while endReached is true. The page-1 value
     * also makes onLoadUpdated use the full-screen loading flag.
     */
    fun refreshList() {

        resetList()

        setState(
            state.copy(
                ads = emptyList(),
                endReached = false,
                page = 1
            )
        )
        onLoadNextData()
    }

    private fun resetList() {

        currentList.clear()

        pager.onReset()
    }

    /**
     * Shows the legal credit dialog; consumeDialog clears it.
     */
    fun onCreditClicked() {
        setState(
            state.copy(
                dialogEvent = DialogEvent(
                    dialogType = DialogType.LEGAL_CREDIT
                )
            )
        )
    }

    /**
     * The dialog carries the ad so that its confirmation can call ownAdStatusChange with it.
     */
    fun ownAdStatusModificationClicked(adModel: AdModel) {
        setState(
            state.copy(
                dialogEvent = ModifyOwnAdDialogEvent(adModel)
            )
        )
    }

    fun ownAdRemoveClicked(adModel: AdModel) {
        setState(
            state.copy(
                dialogEvent = RemoveOwnAdDialogEvent(adModel)
            )
        )
    }

    /**
     * Marks the toast as handled so it is not shown again when the state is collected anew.
     */
    fun onConsumeToastEvent() {
        setState(
            state.copy(
                toastEvent = consumed()
            )
        )
    }

    fun consumeDialog() {
        viewModelScope.launch {
            setState(
                state.copy(dialogEvent = null)
            )
        }
    }

    fun consumeError() {
        viewModelScope.launch {
            setState(
                state.copy(errorEvent = null)
            )
        }
    }

    /**
     * Only the actions "delete", "inactivate" and "activate" change the local list; any other
     * action string leaves the state unchanged even after a successful call.
     */
    fun ownAdStatusChange(ad: AdModel, action: String, operationText: String) {
        viewModelScope.launch(Dispatchers.IO) {

            when (val result = ownAdsUseCases.modifyStatus(ad.id, ModifyOwnAdStatus(action))) {
                is ApiResponse.Success -> {

                    when (action) {
                        "delete" -> {
                            // Keeps every ad except the one whose id matches, copying each kept
                            // item.
                            val newList = ArrayList<AdModel>()
                            currentList.forEach { item ->
                                if (item.id != ad.id) {
                                    newList.add(item.copy())
                                }
                            }

                            currentList.clear()
                            // currentList and ads now refer to the same list object.
                            currentList = newList

                            setState(state.copy(ads = newList, toastEvent = triggered(operationText)))
                        }

                        "inactivate" -> {
                            // Copies every ad, marking only the one with the matching id as
                            // inactive.
                            val newList = ArrayList<AdModel>()
                            currentList.forEach { item ->
                                if (item.id == ad.id) {
                                    newList.add(item.copy(inactive = true))
                                } else {
                                    newList.add(item.copy())
                                }
                            }

                            currentList.clear()
                            currentList = newList

                            setState(state.copy(ads = newList, toastEvent = triggered(operationText)))
                        }

                        "activate" -> {
                            // Copies every ad, clearing the inactive flag only on the one with the
                            // matching id.
                            val newList = ArrayList<AdModel>()
                            currentList.forEach { item ->
                                if (item.id == ad.id) {
                                    newList.add(item.copy(inactive = false))
                                } else {
                                    newList.add(item.copy())
                                }
                            }

                            currentList.clear()
                            currentList = newList

                            setState(state.copy(ads = newList, toastEvent = triggered(operationText)))
                        }
                    }
                }

                is ApiResponse.Failure.Error -> {
                }

                is ApiResponse.Failure.Exception -> {
                }
            }
        }
    }

    /**
     * Loading starts as soon as the ViewModel is created, so the first page needs no call from the
     * UI.
     */
    init {
        initOwnAds()
    }

}
