/*
 * Backs a screen that shows a given set of shared ads and lets the user save, unsave or save all
 * of them. Each network call runs in a viewModelScope coroutine on the IO dispatcher; its success
 * or error branch writes a new SharedAdsViewState into the state flow that the UI collects.
 * One-shot toasts and dialogs are carried as event fields that the UI must clear through
 * onConsumeToastEvent and consumeDialog. currentList is a mutable copy of the loaded ads that the
 * save paths rebuild, and currentAdIds lets save-all reload the same ids.
 */
package com.taltato.searcher.features.share

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.taltato.searcher.account.SessionManager
import com.taltato.searcher.data.adData.AdModel
import com.taltato.searcher.data.adData.domain.AdUseCases
import com.taltato.searcher.features.search.ui.DialogEvent
import com.taltato.searcher.features.search.ui.DialogType
import com.taltato.searcher.features.similarAds.RecommendationEventType
import com.taltato.searcher.features.similarAds.SendRecommendationEventUseCase
import com.taltato.searcher.network.error.ErrorBodyMapper
import com.taltato.searcher.tracking.ga4.GA4Tracking
import com.taltato.searcher.tracking.ga4.TrackingParamBuilder
import com.taltato.searcher.util.ext.getReadableErrorMessage
import com.skydoves.sandwich.map
import com.skydoves.sandwich.onError
import com.skydoves.sandwich.onSuccess
import de.palm.composestateevents.consumed
import de.palm.composestateevents.triggered
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class SharedAdsViewModel(
    val sessionManager: SessionManager,
    private val adUseCases: AdUseCases,
    val gA4Tracking: GA4Tracking,
    private val sendRecommendationEventUseCase: SendRecommendationEventUseCase
) : ViewModel() {

    /**
     * Starts from a default SharedAdsViewState; state reads its current value, and stateStream
     * exposes it to the UI as read-only.
     */
    private val _stateStream: MutableStateFlow<SharedAdsViewState> = MutableStateFlow(
        value = SharedAdsViewState()
    )
    private val state: SharedAdsViewState get() = _stateStream.value
    val stateStream: StateFlow<SharedAdsViewState> = _stateStream.asStateFlow()

    /**
     * Filled by fetchSharedAds and replaced by saveAd and unSaveAd with a rebuilt list, so
     * saveAllAds and later toggles work from the latest saved flags.
     */
    var currentList = arrayListOf<AdModel>()
    var adToSave: AdModel? = null
    var adIdToSave: Long? = null
    /**
     * Kept from the last fetch so saveAllAds can reload exactly the same ads.
     */
    var currentAdIds: LongArray = longArrayOf()

    /**
     * Replaces the whole state, so callers build newState with copy from the current value to keep
     * the other fields.
     */
    private fun setState(newState: SharedAdsViewState) = _stateStream.update { newState }

    /**
     * Sets isLoading right away on the caller's thread, then loads in the background; success
     * clears any earlier error event, and an error keeps the old ads.
     */
    fun fetchSharedAds(adIds: LongArray) {
        currentAdIds = adIds
        setState(state.copy(isLoading = true))
        viewModelScope.launch(Dispatchers.IO) {
            val response = adUseCases.loadAds(adIds)
            response.onSuccess {
                // The list is cleared and refilled in place, so state.ads refers to this same
                // currentList object.
                currentList.clear()
                currentList.addAll(this.data.data)
                setState(state.copy(ads = currentList, isLoading = false, errorEvent = null))
            }
            response.onError {
                // Maps the error body through ErrorBodyMapper; if there is no message, the
                // ErrorEvent carries null.
                val errorMessage = this.map(ErrorBodyMapper).message?.getReadableErrorMessage()
                setState(state.copy(isLoading = false, errorEvent = ErrorEvent(errorMessage)))
            }
        }
    }

    fun saveAd(adModel: AdModel) {
        viewModelScope.launch(Dispatchers.IO) {
            val response = adUseCases.saveAd(adModel.id)
            response.onSuccess {
                trackAdSaving("list", adModel.id.toString())

                // Builds a new list of copies in which only the matching id has saved set to true.
                // For example, with ids 1, 2 and 3 and saveAd on 2, the result is 1 unchanged, 2
                // saved and 3 unchanged. A new list makes the state differ from the old one, so
                // the flow emits it.
                val newData = arrayListOf<AdModel>()
                currentList.forEach {
                    if (it.id == adModel.id) {
                        newData.add(
                            it.copy(saved = true)
                        )
                    } else {
                        newData.add(it.copy())
                    }
                }
                currentList = newData

                // Runs in its own coroutine, so the state update below does not wait for this
                // event.
                sendRecommendationEvent(
                    eventType = RecommendationEventType.ADD_TO_FAVORITES,
                    adId = adModel.id.toString(),
                    recommendationId = adModel.recommendationId
                )

                setState(state.copy(ads = newData, toastEvent = triggered("Elmentve")))
            }
            response.onError {
                setState(state.copy(toastEvent = triggered("Sikertelen mentés")))
            }
        }
    }

    /**
     * Mirrors saveAd but sets saved to false on the matching id and sends no recommendation event.
     */
    fun unSaveAd(adId: Long) {
        viewModelScope.launch(Dispatchers.IO) {
            val response = adUseCases.unSaveAd(adId)
            response.onSuccess {
                trackAdUnsaving(adId.toString())
                val newData = arrayListOf<AdModel>()
                currentList.forEach {
                    if (it.id == adId) {
                        newData.add(
                            it.copy(saved = false)
                        )
                    } else {
                        newData.add(it.copy())
                    }
                }
                currentList = newData
                setState(state.copy(ads = newData, toastEvent = triggered("Mentés törölve")))

            }
            response.onError {
                setState(state.copy(toastEvent = triggered("Sikertelen törlés")))
            }
        }
    }

    private fun sendRecommendationEvent(
        eventType: RecommendationEventType,
        adId: String,
        recommendationId: String?
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            sendRecommendationEventUseCase.execute(eventType, adId, recommendationId)
        }
    }

    /**
     * Collects the ids of ads whose saved flag is false. If the request succeeds, it reloads the
     * list from the server instead of editing it locally.
     */
    fun saveAllAds() {
        viewModelScope.launch(Dispatchers.IO) {
            val unsavedAds = arrayListOf<AdSaveRequestModel>()
            currentList.forEach {
                if (it.saved == false) {
                    unsavedAds.add(
                        AdSaveRequestModel(it.id)
                    )
                }
            }

            // Sends the analytics event before the request, so the count is logged even when
            // saving fails.
            trackAllSave(unsavedAds.size)
            val body = SaveAllAdsRequestModel(unsavedAds)
            val response = adUseCases.saveAllAds(body)
            response.onSuccess {
                setState(state.copy(toastEvent = triggered("Összes elmentve")))
                // Refresh data
                fetchSharedAds(currentAdIds)
            }
            response.onError {
                setState(state.copy(toastEvent = triggered("Sikertelen mentés")))
            }
        }
    }

    /**
     * The result is ignored, and nothing is done on success or error.
     */
    fun setAdSeen(adId: Long) {
        viewModelScope.launch(Dispatchers.IO) {
            adUseCases.seenAd(adId).onSuccess {  }
        }
    }

    /**
     * The dialog shows until consumeDialog sets the event back to null.
     */
    fun onCreditClicked() {
        setState(state.copy(dialogEvent = DialogEvent(DialogType.LEGAL_CREDIT)))
    }

    /**
     * Runs as a coroutine on the main dispatcher, so the state changes after this call returns,
     * not during it.
     */
    fun consumeDialog() {
        viewModelScope.launch { setState(state.copy(dialogEvent = null)) }
    }

    fun showInfoDialog(show: Boolean) {
        viewModelScope.launch { setState(state.copy(showInfoDialog = show)) }
    }

    /**
     * Marks the toast as consumed so the same message is not shown again after recomposition.
     */
    fun onConsumeToastEvent() {
        setState(state.copy(toastEvent = consumed()))
    }

     private fun trackAllSave(numberOfSavedAds: Int) {
         gA4Tracking.logEvent("save_all_ad",
             with(TrackingParamBuilder()) {
                 setAction("save_all")
                 setNumberOfSavedAds(numberOfSavedAds)
                 build()
             }
         )
    }

    /**
     * discriminatorValue records where the save came from; saveAd always passes "list".
     */
    private fun trackAdSaving(
        discriminatorValue: String,
        adId: String
    ) {
        gA4Tracking.logEvent(
            "save_ad", with(TrackingParamBuilder()) {
                setAdId(adId)
                setAction("save")
                setDiscriminator(discriminatorValue)
                build()
            }
        )
    }

    private fun trackAdUnsaving(
        adId: String
    ) {
        gA4Tracking.logEvent(
            "save_ad_action", with(TrackingParamBuilder()) {
                setAction("unsave")
                setAdId(adId)
                build()
            }
        )
    }

}
