/*
 * Holds gallery screen state as a StateFlow and runs the save, unsave and share actions for an ad.
 * Save and unsave call AdUseCases on the IO dispatcher in viewModelScope. On success they log a
 * GA4 event and set a one-shot toast event in the state, and saving also sends an ADD_TO_FAVORITES
 * recommendation event. Sharing logs an event and triggers a share-dialog event that carries the
 * ad. After handling each event, the UI must call the matching onConsume method so the event is
 * not shown again.
 */
package com.taltato.searcher.features.gallery

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.taltato.searcher.account.SessionManager
import com.taltato.searcher.data.adData.AdModel
import com.taltato.searcher.data.adData.domain.AdUseCases
import com.taltato.searcher.features.similarAds.RecommendationEventType
import com.taltato.searcher.features.similarAds.SendRecommendationEventUseCase
import com.taltato.searcher.tracking.ga4.GA4Tracking
import com.taltato.searcher.tracking.ga4.TrackingParamBuilder
import com.skydoves.sandwich.ApiResponse

import de.palm.composestateevents.consumed
import de.palm.composestateevents.triggered

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class GalleryViewModel(val gA4Tracking: GA4Tracking, private val adUseCases:AdUseCases, val sessionManager: SessionManager, private val sendRecommendationEventUseCase: SendRecommendationEventUseCase):ViewModel() {

    /**
     * This is the single mutable source of state, and every change goes through update, which
     * applies each copy atomically against the latest value.
     */
    private val _stateStream = MutableStateFlow(GalleryViewState())
  val stateStream: StateFlow<GalleryViewState> = _stateStream.asStateFlow()

    var currentAdId: Long? = null
    var adToSave: AdModel? = null
    var adIdToSave: Long? = null

    var currentList = ArrayList<String>()
    /**
     * Copies photos into a fresh list, makes it currentList and publishes it as the state's
     * photos, so an empty input gives an empty gallery.
     */
    fun initCurrentList(photos: List<String>) {
        val newList = ArrayList<String>()
        photos.forEach {
            newList.add(it)
        }
        currentList.clear()
        currentList = newList
        _stateStream.update { it.copy(photos = currentList) }
    }




    fun unSaveAd(adId: Long) {
        viewModelScope.launch(Dispatchers.IO) {

           val unSaveResponse =  adUseCases.unSaveAd(adId)

            // Only a success or an error response changes state, each with its own toast text; any
            // other response leaves the state as it is.
            if (unSaveResponse is ApiResponse.Success<*>){
                trackAdUnsaving(adId.toString())
                _stateStream.update { it.copy(toastEvent = triggered("Mentés törölve")) }
            }
            if (unSaveResponse is ApiResponse.Failure.Error<*>){
                _stateStream.update { it.copy(toastEvent = triggered("Sikertelen törlés")) }
            }
        }
    }


    fun saveAd(adModel: AdModel){
        viewModelScope.launch(Dispatchers.IO){
            // Only the id goes to the save call, while the model's recommendationId is used below
            // for the recommendation event.
            val saveAdResponse =   adUseCases.saveAd(adModel.id)
            if (saveAdResponse is ApiResponse.Success<*>){
                trackAdSaving(adModel.id.toString())
                sendRecommendationEvent(
                    eventType = RecommendationEventType.ADD_TO_FAVORITES,
                    adId = adModel.id.toString(),
                    incomingRecommendationId =  adModel.recommendationId,
                )
                _stateStream.update { it.copy(toastEvent = triggered("Elmentve")) }
            }
            if (saveAdResponse is ApiResponse.Failure.Error<*>){
                _stateStream.update { it.copy(toastEvent = triggered("Sikertelen mentés")) }
            }

        }
    }

    /**
     * Launches its own coroutine, so the caller does not wait for the recommendation event to be
     * sent.
     */
    private fun sendRecommendationEvent(
        eventType: RecommendationEventType,
        adId: String,
        incomingRecommendationId: String?,
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            sendRecommendationEventUseCase.execute(
                eventType,
                adId,
                incomingRecommendationId,
            )
        }
    }

    fun sharing(ad: AdModel) {
        trackShare(ad.id.toString())
        // The share event is logged on the calling thread, not in a coroutine, before the dialog
        // is triggered.
        _stateStream.update { it.copy(shareDialogEvent = triggered(ad)) }
    }


    private fun trackShare(adId:String){
        val analyticsEvent = "share"
        val analyticsParams = TrackingParamBuilder()
            .setAction("click")
            .setContentType("ad")
            .setDiscriminator("slideshow")
            .setAdId(adId)
            .build()
        gA4Tracking.logEvent(analyticsEvent , analyticsParams)
    }




    /**
     * Saving and unsaving log under different event names, and only the save event sets the
     * slideshow discriminator.
     */
    private fun trackAdSaving(adId: String){
        val analyticsEvent = "save_ad"
        val analyticsFirebaseParams = TrackingParamBuilder()
            .setAdId(adId)
            .setAction("save")
            .setDiscriminator("slideshow")
            .build()
        gA4Tracking.logEvent(analyticsEvent,analyticsFirebaseParams)
    }
    private fun trackAdUnsaving(adId: String){
        val analyticsEvent = "save_ad_action"
        val analyticsFirebaseParams = TrackingParamBuilder()
            .setAction("unsave")
            .setAdId(adId)
            .build()
        gA4Tracking.logEvent(analyticsEvent,analyticsFirebaseParams)
    }


    /**
     * Marks the toast as consumed so that recomposition does not show it again; call this once the
     * toast has been displayed.
     */
    fun onConsumeToastEvent(){
        _stateStream.update { it.copy(toastEvent = consumed()) }
    }

    fun onConsumeShareDialogEvent() {
        _stateStream.update { it.copy(shareDialogEvent = consumed()) }
    }
}
