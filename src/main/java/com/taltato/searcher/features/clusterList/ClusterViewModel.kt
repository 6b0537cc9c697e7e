package com.taltato.searcher.features.clusterList

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.taltato.searcher.account.SessionManager
import com.taltato.searcher.components.pager.ComposePager
import com.taltato.searcher.data.adData.AdModel
import com.taltato.searcher.data.adData.domain.AdUseCases
import com.taltato.searcher.features.clusterList.domain.FetchClusterListUseCase
import com.taltato.searcher.features.search.ui.DialogEvent
import com.taltato.searcher.features.search.ui.DialogType
import com.taltato.searcher.features.share.ErrorEvent
import com.taltato.searcher.features.similarAds.RecommendationEventType
import com.taltato.searcher.features.similarAds.SendRecommendationEventUseCase
import com.taltato.searcher.tracking.ga4.GA4Tracking
import com.taltato.searcher.tracking.ga4.TrackingParamBuilder
import com.skydoves.sandwich.ApiResponse
import de.palm.composestateevents.consumed
import de.palm.composestateevents.triggered
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Holds the state of a paged list of ads loaded by adId, and lets the user save or unsave ads in
 * it. UI state comes out through stateStream, and one-shot toast, dialog and error events are
 * cleared by the consume methods.
 */
class ClusterViewModel(
    private val fetchClusterListUseCase: FetchClusterListUseCase,
    private val adUseCases: AdUseCases,
    private val sendRecommendationEventUseCase: SendRecommendationEventUseCase,
    val gA4Tracking: GA4Tracking,
    val sessionManager: SessionManager,
) : ViewModel() {

    /**
     * The pager's onRequest reads this with !!, so it must be set before initClusterList or
     * onLoadNextData runs.
     */
    private var adId: Long? = null
    private var title: String? = null
    private var isHiddenList = false
    /**
     * Only stored and returned here; saveAd takes its id as a parameter instead.
     */
    private var adIdToSave: Long? = null
    /**
     * Keeps every ad from every loaded page, duplicates included. The state's ads list is built
     * from it with duplicate ids removed.
     */
    var currentList: ArrayList<AdModel> = arrayListOf()

    private val _stateStream = MutableStateFlow(ClusterListViewState())
    val stateStream: StateFlow<ClusterListViewState> = _stateStream.asStateFlow()
    private val state: ClusterListViewState get() = _stateStream.value
    /**
     * Replaces the whole state. Callers build newState with state.copy, so concurrent updates from
     * IO coroutines can overwrite each other's fields.
     */
    private fun setState(newState: ClusterListViewState) { _stateStream.update { newState } }

    /**
     * Page 1 drives the full-screen isLoading flag, and later pages drive isBottomLoading. The
     * next key is state.page + 1, and endReached becomes true once the loaded key is greater than
     * response.pages.
     */
    private val pager = ComposePager<Int, AdModel>(
        initialKey = 1,
        onLoadUpdated = { isLoading ->
            setState(
                if (state.page == 1) state.copy(isLoading = isLoading, isBottomLoading = false)
                else state.copy(isLoading = false, isBottomLoading = isLoading)
            )
        },
        onRequest = { nextPage -> fetchClusterListUseCase.execute(adId!!, nextPage) },
        onGetNextKey = { state.page + 1 },
        onError = { setState(state.copy(isLoading = false, errorEvent = ErrorEvent(it), isBottomLoading = false)) },
        onSuccess = {  response, currentKey ->
            currentList.addAll(response.data)
            val uniqueList = ArrayList<AdModel>()
            val seenIds = HashSet<Long>()

            // Keep only the first occurrence of each ad id
            for (ad in currentList) {
                // HashSet.add returns false for an id it already holds. For example, pages [1,2]
                // then [2,3] give currentList [1,2,2,3] and ads [1,2,3].
                if (seenIds.add(ad.id)) {
                    uniqueList.add(ad)
                }
            }
            setState(
                state.copy(
                    ads = uniqueList,
                    isLoading = false,
                    errorEvent = null,
                    isBottomLoading = false,
                    page = currentKey,
                    endReached = currentKey > response.pages,
                    totalFound = response.totalFound,
                )
            )
        },
    )


    fun initClusterList(){
        onLoadNextData()
    }

    /**
     * Once endReached is set, no further requests go to the pager, until refreshList resets the
     * flag.
     */
    fun onLoadNextData() {
        viewModelScope.launch(Dispatchers.IO) {
            if(!state.endReached) {
                pager.onLoadNextData()
            }
        }
    }

    /**
     * The order matters. The raw list and pager are reset, then page goes back to 1 so the loading
     * spinner shows full screen. endReached is cleared so that onLoadNextData does not skip the
     * request.
     */
    fun refreshList() {
        resetList()
        setState(state.copy(ads = emptyList(), page = 1, endReached = false))
        onLoadNextData()
    }

    private fun resetList() {
        currentList.clear()
        pager.onReset()
    }

    fun getAdId() = adId
    fun setAdId(adId: Long?) {
        this.adId = adId
    }


    fun getTitle() = title
    fun setTitle(title: String?) {
        this.title = title
    }

    fun isHiddenList() = isHiddenList
    fun setHiddenList(isHiddenList: Boolean) {
        this.isHiddenList = isHiddenList
    }

    fun setAdIdToSave(adId: Long?) {
        adIdToSave = adId
    }
    fun getAdIdToSave() = adIdToSave

    /**
     * If the server call succeeds, every ad is copied into a new deduplicated list with only the
     * matching id marked saved. That list replaces both currentList and the shown ads.
     */
    fun saveAd(adId: Long) {
        viewModelScope.launch(Dispatchers.IO) {
            val response = adUseCases.saveAd(adId)
            if (response is ApiResponse.Success) {
                trackAdSaving("list", adId.toString())
                val newList: ArrayList<AdModel> = arrayListOf()
                // Only the first entry of each ad id is kept, as the loaded pages are shown.
                currentList.distinctBy { it.id }.forEach { ad ->
                    if (ad.id == adId) {
                        // This fires once for the ad. It runs in its own coroutine and is not
                        // awaited.
                        sendRecommendationEvent(RecommendationEventType.ADD_TO_FAVORITES, ad.id.toString(), ad.recommendationId)
                        newList.add(ad.copy(saved = true))
                    } else {
                        newList.add(ad.copy())
                    }
                }
                // Clearing before reassigning empties the old list object, and currentList now
                // points to newList, which is also the state's ads.
                currentList.clear()
                currentList = newList
                // The toast text travels in the triggered event until the UI calls
                // onConsumeToastEvent.
                setState(state.copy(ads = newList, toastEvent = triggered("Elmentve")))
            }
            // Only Failure.Error shows a toast. A Failure.Exception response leaves the state
            // unchanged.
            if (response is ApiResponse.Failure.Error) {
                setState(state.copy(toastEvent = triggered("Sikertelen mentés")))
            }
        }
    }

    /**
     * Works like saveAd, but it marks the matching ad as not saved and sends no recommendation
     * event.
     */
    fun unSaveAd(adId: Long) {
        viewModelScope.launch(Dispatchers.IO) {
            val response = adUseCases.unSaveAd(adId)

            if (response is ApiResponse.Success) {
                trackAdUnsaving(adId.toString())
                val newList: ArrayList<AdModel> = arrayListOf()
                currentList.distinctBy { it.id }.forEach {
                    if (it.id == adId) {
                        newList.add(it.copy(saved = false))
                    } else {
                        newList.add(it.copy())
                    }
                }
                currentList.clear()
                currentList = newList
                setState(state.copy(ads = newList,toastEvent = triggered("Mentés törölve")))
            }

            if (response is ApiResponse.Failure.Error) {
                setState(state.copy(toastEvent = triggered("Sikertelen törlés")))
            }
        }
    }

    /**
     * saveAd always passes "list" as the discriminator.
     */
    private fun trackAdSaving(discriminator: String, adId: String) {
        gA4Tracking.logEvent(
            "save_ad",
            TrackingParamBuilder()
                .setAdId(adId)
                .setDiscriminator(discriminator)
                .build(),
        )
    }

    /**
     * Logs under a different event name from saving and marks the action as unsave instead of
     * using a discriminator.
     */
    private fun trackAdUnsaving(adId: String) {
        gA4Tracking.logEvent(
            "save_ad_action",
            TrackingParamBuilder()
                .setAction("unsave")
                .setAdId(adId)
                .build(),
        )
    }

    /**
     * Runs in its own coroutine, so its failure or delay does not hold back the state update in
     * saveAd.
     */
    private fun sendRecommendationEvent(eventType: RecommendationEventType, adId: String, recommendationId: String?) {
        viewModelScope.launch(Dispatchers.IO) {
            sendRecommendationEventUseCase.execute(eventType, adId, recommendationId)
        }
    }

    /**
     * Sets the dialog event, which stays until consumeDialog clears it.
     */
    fun onCreditClicked() {
        setState(state.copy(dialogEvent = DialogEvent(DialogType.LEGAL_CREDIT)))
    }

    /**
     * Uses consumed() instead of null, because toastEvent holds a state-event value.
     */
    fun onConsumeToastEvent() { setState(state.copy(toastEvent = consumed())) }
    /**
     * Clears the dialog on the viewModelScope's default dispatcher, not on the IO dispatcher.
     */
    fun consumeDialog() { viewModelScope.launch { setState(state.copy(dialogEvent = null)) } }
    fun consumeError() { viewModelScope.launch { setState(state.copy(errorEvent = null)) } }
}
