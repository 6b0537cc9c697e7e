/*
 * Loads the ads behind one ad-observer entry and keeps them in a StateFlow for the UI, along with
 * one-shot toast and dialog events. fetchAdObserverList fills currentList and the state; saveAd,
 * unSaveAd and setAdSeen later replace both with rebuilt lists once the backend call succeeds.
 * Backend work runs on Dispatchers.IO inside viewModelScope. The UI clears each event through the
 * matching consume method.
 */
package com.taltato.searcher.features.adObserverAdList.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.taltato.searcher.account.SessionManager
import com.taltato.searcher.data.adData.AdModel
import com.taltato.searcher.data.adData.domain.AdUseCases
import com.taltato.searcher.features.adObserverAdList.AdListObject
import com.taltato.searcher.features.adObserverAdList.AdListResponse
import com.taltato.searcher.features.adObserverAdList.domain.FetchAdsInAdObserverUseCase
import com.taltato.searcher.features.notifications.domain.SetNotificationSeenUseCase
import com.taltato.searcher.features.search.ui.DialogEvent
import com.taltato.searcher.features.search.ui.DialogType
import com.taltato.searcher.features.similarAds.RecommendationEventType
import com.taltato.searcher.features.similarAds.SendRecommendationEventUseCase
import com.taltato.searcher.network.error.ErrorBodyMapper
import com.taltato.searcher.tracking.ga4.GA4Tracking
import com.taltato.searcher.tracking.ga4.TrackingParamBuilder
import com.skydoves.sandwich.suspendOnError
import com.skydoves.sandwich.suspendOnSuccess

import de.palm.composestateevents.consumed
import de.palm.composestateevents.triggered

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class AdObserverAdListViewModel(
    private val fetchAdObserverAdsUseCase: FetchAdsInAdObserverUseCase,
    private val setNotificationSeenUseCase: SetNotificationSeenUseCase,
    private val sendRecommendationEventUseCase: SendRecommendationEventUseCase,
    private val adUseCases: AdUseCases,
    val gA4Tracking: GA4Tracking,
    val sessionManager: SessionManager
) : ViewModel() {

    private val _stateStream: MutableStateFlow<AdObserverAdListViewState> =
        MutableStateFlow(AdObserverAdListViewState())
    val stateStream: StateFlow<AdObserverAdListViewState> = _stateStream.asStateFlow()
    /**
     * Every read and write goes through the flow's current value, so each copy() here is published
     * to stateStream subscribers.
     */
    private var state: AdObserverAdListViewState
        get() = _stateStream.value
        set(newState) {
            _stateStream.value = newState
        }

    /**
     * Mirrors the list last put into state.ads; saveAd and unSaveAd rebuild from it, while
     * setAdSeen rebuilds from state.ads and then writes back here.
     */
    private var currentList: ArrayList<AdModel> = arrayListOf()

    /**
     * A null args does nothing, so the state keeps its previous list.
     */
    fun fetchAdObserverList(args: AdListObject?) {
        if (args != null) {
            viewModelScope.launch(Dispatchers.IO) {
                val response = fetchAdObserverAdsUseCase.execute(args.id)

                response.suspendOnSuccess {
                    // The push is marked seen only after the fetch succeeds, and before the list
                    // is read.
                    seenPush(args.pushId)
                    currentList = (data as AdListResponse).data

                    // The flag is set on the ad objects in place; for each adId only the first ad
                    // with that id is flagged, and ids not in the list are skipped.
                    args.priceChangedAdIds?.forEach {
                        val currentAd: AdModel? = currentList.firstOrNull { ads ->
                            ads.id == it.adId
                        }
                        currentAd?.isPriceChanged = true
                    }

                    state = state.copy(
                        ads = currentList
                    )
                }

                // Errors are mapped to the error body but not shown.
                response.suspendOnError(ErrorBodyMapper) { }
            }
        }
    }

    /**
     * Reorders fetched ads to follow adIds and drops ids with no match. associateBy keeps the last
     * ad for a repeated id. Example: fetched [A(1), B(2), C(3)] with adIds [3, 1, 9] gives [C, A].
     */
    private fun sortByIdsOrder(
        fetchedList: ArrayList<AdModel>,
        adIds: LongArray
    ): ArrayList<AdModel> {
        val fidMap = fetchedList.associateBy { it.id }
        return ArrayList(
            adIds.asList().mapNotNull { id ->
                fidMap[id]
            }
        )
    }

    /**
     * Shown until consumeDialog sets dialogEvent back to null.
     */
    fun onCreditClicked() {
        state = state.copy(
            dialogEvent = DialogEvent(DialogType.LEGAL_CREDIT)
        )
    }

    /**
     * On success the list is rebuilt with copy() on every ad, so state receives a new list; only
     * the ad with the matching id gets saved = true.
     */
    fun saveAd(adId: Long) {
        viewModelScope.launch(Dispatchers.IO) {
            adUseCases.saveAd(adId).run {
                suspendOnSuccess {
                    trackAdSaving("list", adId.toString())

                    val newList = ArrayList<AdModel>()
                    currentList.forEach {
                        if (it.id == adId) {
                            // Sent in its own coroutine, so the list update below does not wait
                            // for it.
                            sendRecommendationEvent(
                                RecommendationEventType.ADD_TO_FAVORITES,
                                it.id.toString(),
                                it.recommendationId
                            )
                            val copy = it.copy(saved = true)
                            newList.add(copy)
                        } else {
                            newList.add(it.copy())
                        }
                    }

                    currentList = newList

                    // The toast is raised together with the new list, so the UI sees both in one
                    // state change.
                    state = state.copy(
                        ads = currentList,
                        toastEvent = triggered("Elmentve")
                    )
                }

                // On failure, currentList and the ads in state stay unchanged; only the failure
                // toast is raised.
                suspendOnError {
                    state = state.copy(
                        toastEvent = triggered("Sikertelen mentés")
                    )
                }

            }
        }
    }

    /**
     * Fire-and-forget: the use case's result is not checked.
     */
    private fun sendRecommendationEvent(
        eventType: RecommendationEventType,
        adId: String,
        recommendationId: String?
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            sendRecommendationEventUseCase.execute(
                eventType = eventType,
                adId = adId,
                recommendationId = recommendationId,
            )
        }
    }

    /**
     * Same flow as saveAd but sets saved = false and sends no recommendation event.
     */
    fun unSaveAd(adId: Long) {
        viewModelScope.launch(Dispatchers.IO) {
            adUseCases.unSaveAd(
                adId
            ).run {
                suspendOnSuccess {
                    trackAdUnsaving(adId.toString())

                    val newList = ArrayList<AdModel>()
                    currentList.forEach {
                        if (it.id == adId) {
                            val copy = it.copy(saved = false)
                            newList.add(copy)
                        } else {
                            newList.add(it.copy())
                        }
                    }

                    currentList = newList

                    state = state.copy(
                        ads = currentList,
                        toastEvent = triggered("Mentés törölve")
                    )
                }

                suspendOnError {
                    state = state.copy(
                        toastEvent = triggered("Sikertelen törlés")
                    )
                }

            }
        }
    }

    /**
     * Logs "save_ad" with the ad id and the screen discriminator; saveAd passes "list".
     */
    private fun trackAdSaving(
        discriminator: String,
        adId: String
    ) {
        gA4Tracking.logEvent(
            "save_ad",
            TrackingParamBuilder()
                .setAdId(adId)
                .setDiscriminator(discriminator)
                .build()
        )
    }

    /**
     * Unsaving logs "save_ad_action" with action "unsave" and no discriminator.
     */
    private fun trackAdUnsaving(adId: String) {
        gA4Tracking.logEvent(
            "save_ad_action",
            TrackingParamBuilder()
                .setAction("unsave")
                .setAdId(adId)
                .build()
        )
    }

    fun setAdSeen(adId: Long) {
        viewModelScope.launch(Dispatchers.IO) {
            adUseCases
                .seenAd(adId)
                .suspendOnSuccess {
                    // Ads that do not match keep the same instance; only the matching ad is copied
                    // with seen = true.
                    val newList = ArrayList(state.ads.map {
                        if (it.id == adId) it.copy(seen = true) else it
                    })
                    currentList = newList
                    state = state.copy(
                        ads = newList
                    )
                }
        }
    }

    fun onConsumeToastEvent() {
        // consumed() stops the UI from showing the same toast again.
        state = state.copy(toastEvent = consumed())
    }

    fun consumeError() {
        // Launched on viewModelScope's default main dispatcher, so the reset runs after the
        // current call returns.
        viewModelScope.launch {
            state = state.copy(errorEvent = null)
        }
    }

    fun consumeDialog() {
        viewModelScope.launch {
            state = state.copy(dialogEvent = null)
        }
    }

    private fun seenPush(pushId: Long?) {
        // A null and a zero pushId both count as no push. Example: null gives no call, while 57
        // calls the use case with 57.
        if ((pushId ?: 0L) != 0L) {
            viewModelScope.launch(Dispatchers.IO) {
                val response = setNotificationSeenUseCase.execute(pushId ?: 0L)

                // Nothing to update once the push is marked as seen.
                response.suspendOnSuccess { }
            }
        }
    }
}
