/*
 * Holds the state of a paged ad search list and the actions a list screen takes on it. Pages come
 * from a pager that calls the search use case with the last search URL. Each page is added to a
 * mutable buffer of loaded ads, and a copy with duplicates removed is published as the single
 * SearchListViewState flow. On construction it starts the first page load, a premium-partner fetch
 * for the chosen locations, a list-zone advert request and, for logged-in users, a socket
 * connection. Save, unsave, hide and seen calls each change the server first, then rebuild the
 * buffer and republish it; screens clear one-shot events through the consume methods.
 */
package com.taltato.searcher.features.search.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.taltato.searcher.account.SessionManager
import com.taltato.searcher.components.pager.ComposePager
import com.taltato.searcher.data.adData.AdModel
import com.taltato.searcher.data.adData.domain.AdUseCases
import com.taltato.searcher.features.adObservers.domain.CheckAdObserverSubscriptionUseCase
import com.taltato.searcher.features.adverticum.domain.GetAdvertUseCase
import com.taltato.searcher.features.adverticum.service.const_.AdverticumZone
import com.taltato.searcher.features.autosuggest.service.model.LocationDefault
import com.taltato.searcher.features.autosuggest.service.model.Suggest
import com.taltato.searcher.features.chat.domain.ConnectionUseCase
import com.taltato.searcher.features.filter.FilterParams
import com.taltato.searcher.features.filter.castDefault
import com.taltato.searcher.features.filter.params
import com.taltato.searcher.features.filter.processor.FilterProcessorHelper
import com.taltato.searcher.features.partner.domain.FetchPartnerListUseCase
import com.taltato.searcher.features.partner.service.dto.PartnerModel
import com.taltato.searcher.features.partner.service.dto.PartnerStatus
import com.taltato.searcher.features.search.domain.SearchInAdsUseCase
import com.taltato.searcher.features.searchSaving.SavedSearchObject
import com.taltato.searcher.features.share.ErrorEvent
import com.taltato.searcher.features.similarAds.RecommendationEventType
import com.taltato.searcher.features.similarAds.SendRecommendationEventUseCase
import com.taltato.searcher.network.error.ErrorBodyMapper
import com.taltato.searcher.settings.SettingsManager
import com.taltato.searcher.tracking.ga4.GA4Tracking
import com.taltato.searcher.tracking.ga4.TrackingParamBuilder
import com.skydoves.sandwich.suspendOnError
import com.skydoves.sandwich.suspendOnException
import com.skydoves.sandwich.suspendOnFailure
import com.skydoves.sandwich.suspendOnSuccess

import de.palm.composestateevents.consumed
import de.palm.composestateevents.triggered

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class SearchListViewModel(
    val sessionManager: SessionManager,
    private val adUseCases: AdUseCases,
    val gA4Tracking: GA4Tracking,
    private val searchInAdsUseCase: SearchInAdsUseCase,
    private val fetchPartnerListUseCase: FetchPartnerListUseCase,
    private val getAdvertUseCase: GetAdvertUseCase,
    private val checkAdObserverSubscriptionUseCase: CheckAdObserverSubscriptionUseCase,
    val filterProcessorHelper: FilterProcessorHelper,
    private val connectionUseCase: ConnectionUseCase,
    private val sendRecommendationEventUseCase: SendRecommendationEventUseCase
) : ViewModel() {

    var adIdToSave: Long? = null

    /**
     * Single source of truth for the screen; every change goes through setState as a full copy of
     * the previous value.
     */
    private val _stateStream = MutableStateFlow(SearchListViewState())
    val stateStream: StateFlow<SearchListViewState> = _stateStream.asStateFlow()

    /**
     * Snapshot read each time it is used, so a copy built from it reflects the value at that
     * moment.
     */
    private val state get() = _stateStream.value

    /**
     * Accumulates every page returned by the pager in load order, so it can hold the same ad id
     * more than once; the published ads list is a de-duplicated copy of it.
     */
    var currentList: ArrayList<AdModel> = ArrayList()

    /**
     * Replaces the whole value rather than merging, so callers must build newState from a current
     * read of state.
     */
    private fun setState(newState: SearchListViewState) {
        _stateStream.update { newState }
    }

    /**
     * Starts the page load first; partners are fetched only when the location filter yields at
     * least one matching suggestion, and the advert request runs regardless.
     */
    private fun initSearchList() {
        onLoadNextData()
        getLocationIdsForPP()?.let { list ->
            setState(state.copy(locationIdsForPP = list.map { it.id }, locationSuggests = list))
            fetchPartners(list.map { it.id })
        }
        getAdvertOnList()
    }

    /**
     * Connects only for a logged-in user whose connection is not already open, so repeated calls
     * do not open a second connection.
     */
    private fun establishSocketConnection() {
        if (sessionManager.isLoggedIn && !connectionUseCase.isConnected()) {
            connectionUseCase.connect()
        }
    }

    /**
     * The first key is 1, and each later key is state.page + 1. On success the new key becomes the
     * stored page, and endReached is set once it exceeds the page count; for example, with
     * response.pages = 3, a newKey of 4 marks the end. This property is declared above the init
     * block, so it is already built when init starts the first load.
     */
    private val pager = ComposePager<Int, AdModel>(
        initialKey = 1,
        onLoadUpdated = {
            if (state.page == 1) {
                // While the stored page is still 1, progress drives the full-screen loader; on
                // later pages it drives only the bottom loader, so loaded ads stay visible.
                setState(
                    state.copy(
                        isLoading = it,
                        isBottomLoading = false
                    )
                )
            } else {
                setState(
                    state.copy(
                        isLoading = false,
                        isBottomLoading = it
                    )
                )
            }
        },
        onRequest = { searchInAdsUseCase.execute(SettingsManager.lastUrl, it) },
        onGetNextKey = {
            state.page + 1
        },
        onError = {
            setState(
                state.copy(
                    isLoading = false,
                    errorEvent = ErrorEvent(it),
                    isBottomLoading = false
                )
            )
        },
        onSuccess = { response, newKey ->
            currentList.addAll(response.data)
            setState(
                state.copy(
                    ads = currentList.distinctBy { it.id },
                    isLoading = false,
                    errorEvent = null,
                    saveSearchEvent = consumed(),
                    endReached = newKey > response.pages,
                    page = newKey,
                    isBottomLoading = false,
                    totalFound = response.totalFound
                )
            )
        })

    /**
     * Runs after all property initializers above, including the state flow and the pager that
     * initSearchList depends on.
     */
    init {
        initSearchList()
        establishSocketConnection()
    }

    /**
     * The endReached check runs inside the coroutine, so it reads the state as it is when the job
     * starts, not when this was called.
     */
    fun onLoadNextData() {
        viewModelScope.launch(Dispatchers.IO) {
            if (!state.endReached)
                pager.onLoadNextData()
        }
    }

    /**
     * Reads the "location" filter and keeps only suggestions whose category is street, zone,
     * district or city. An empty result becomes null, as does any exception thrown while reading
     * or casting the filter, so callers treat both as "no locations".
     */
    fun getLocationIdsForPP(): List<Suggest>? {
        return try {
            FilterParams.get.params.getValue("location")?.castDefault<LocationDefault>()?.suggests
                ?.filterValues { it.category == "street" || it.category == "zone" || it.category == "district" || it.category == "city" }
                ?.values?.toList()
                ?.ifEmpty { null }
        } catch (e: Exception) {
            null
        }
    }

    /**
     * The loading flag is set before the request starts; every branch below (success, error body,
     * exception) clears it again.
     */
    private fun fetchPartners(locationIds: List<String>) {

        setState(state.copy(partnerLoading = true))

        viewModelScope.launch(Dispatchers.IO) {

            // Always asks for the first page of at most 12 partners with PREMIUM status.
            fetchPartnerListUseCase.execute(
                1, locationIds, name = null, orderBy = null,
                sortBy = null, commissionMax = null, itemsPerPage = 12, status = "PREMIUM"
            )
                .suspendOnSuccess {
                    // Logs a "load" event for each returned partner with a 1-based position, so
                    // the first partner is reported as position 1.
                    data.data.forEachIndexed { index, it ->
                        trackPremiumPartner(
                            actionValue = "load",
                            bpId = it.bpId,
                            position = index+1
                        )
                    }

                    setState(state.copy(
                        premiumPartners = data.data.map {
                            // Converts each response item into the list model; status strings pass
                            // through getPartnerStatusByString, and each location id goes through
                            // Int before becoming a string again.
                            PartnerModel(
                                name = it.name,
                                status = getPartnerStatusByString(it.status),
                                bpId = it.bpId,
                                photo = it.photo,
                                fieldsOfActivity = it.fieldsOfActivity,
                                locationIds = it.locationIds?.map { it.toInt().toString() },
                                commissionMin = it.commissionMin,
                                commissionMax = it.commissionMax,
                                yearsSinceRegistration = it.yearsSinceRegistration
                            )
                        },
                        partnerLoading = false,
                        partnerTotalFound = data.totalFound
                    ))
                }
                .suspendOnError(ErrorBodyMapper) {
                    // Only the mapped error message is sent to Crashlytics; nothing error-related
                    // is shown in the UI.
                    recordErrorMessage(this.message)
                    setState(
                        state.copy(partnerLoading = false)
                    )
                }
                .suspendOnException {
                    setState(state.copy(partnerLoading = false))
                }
        }
    }

    /**
     * Builds one "premium_partner_banner" event; optional parameters left null are passed to the
     * builder as null.
     */
    fun trackPremiumPartner(actionValue: String, bpId: Long, locationMatchIds: String? = null, locationMatchNames: String? = null, position: Int? = null) {
        gA4Tracking.logEvent(
            event = "premium_partner_banner",
            params = TrackingParamBuilder()
                .setAction(actionValue)
                .setLocationMatchId(locationMatchIds)
                .setLocationMatchName(locationMatchNames)
                .setBpId(bpId)
                .setPosition(position)
                .build()
        )
    }

    /**
     * Unknown status strings fall back to VERIFIED, so "GOLD" would be shown as VERIFIED rather
     * than failing.
     */
    private fun getPartnerStatusByString(status: String): PartnerStatus {
        return when (status) {
            "NORMAL" -> PartnerStatus.NORMAL
            "VERIFIED" -> PartnerStatus.VERIFIED
            "PREMIUM" -> PartnerStatus.PREMIUM
            else -> PartnerStatus.VERIFIED
        }
    }

    /**
     * A null message is dropped; otherwise it is wrapped in a new Throwable so Crashlytics records
     * it as a non-fatal exception.
     */
    private fun recordErrorMessage(errorMessage: String?) {
        errorMessage?.let {
            FirebaseCrashlytics.getInstance().recordException(Throwable(it))
        }
    }

    /**
     * Nothing is requested when no advert profile id is stored in SettingsManager.
     */
    private fun getAdvertOnList(customTarget: String? = null) {
        SettingsManager.adverticumId?.let { profileId ->
            viewModelScope.launch(Dispatchers.IO) {
                // The zone is looked up by enum constant name, so valueOf throws
                // IllegalArgumentException if ZONE_LIST is not a constant of AdverticumZone.
                val zoneId = AdverticumZone.valueOf("ZONE_LIST").zoneId
                getAdvertUseCase.execute(profileId, zoneId, customTarget).suspendOnSuccess {
                    // Only an HTTP 200 response replaces the advert in state; other success codes
                    // and failures leave any earlier advert in place.
                    if (response.code() == 200) {
                        val transform = AdverticumModelC(
                            type = data.type,
                            url = data.url,
                            width = data.width,
                            height = data.height,
                            text = data.text,
                            image = data.image,
                            htmlSrc = data.htmlSrc,
                            delayedTracking = data.delayedTracking,
                            customTrackingURL = data.customTrackingURL
                        )
                        setState(state.copy(adverticumModel = transform))
                    }

                }.suspendOnFailure {

                }

            }
        }
    }

    /**
     * The ad is removed locally only after the server accepts the hide. Every entry with that id
     * is removed, and the hiding dialog is raised in the same state update.
     */
    fun hideAd(adId: Long) {
        viewModelScope.launch(Dispatchers.IO) {
            adUseCases.hideAd(adId).suspendOnSuccess {
                gA4Tracking.logEvent(
                    "hide",
                    TrackingParamBuilder()
                        .setAction("hide")
                        .setAdId(adId.toString())
                        .setDiscriminator("list")
                        .build()
                )
                val newList = ArrayList<AdModel>()
                currentList.forEach {
                    if (it.id != adId) {
                        newList.add(it.copy())
                    }
                }
                currentList = newList
                setState(
                    state.copy(
                        ads = currentList,
                        dialogEvent = DialogEvent(DialogType.HIDING),
                    )
                )
            }
        }
    }

    /**
     * After the server confirms, the buffer is rebuilt with the target ad marked saved and a
     * recommendation event sent for it. On an error response, only the failure toast is set.
     */
    fun saveAd(adId: Long) {
        viewModelScope.launch(Dispatchers.IO) {
            adUseCases.saveAd(adId).suspendOnSuccess {
                trackAdSaving(
                    discriminatorValue = "list",
                    adId = adId.toString()
                )
                // A fresh list of copied items gives the flow a new ads value, so the change is
                // emitted.
                val newList = ArrayList<AdModel>()
                // Only the first entry of each ad id is kept, as the loaded pages are shown.
                currentList.distinctBy { it.id }.forEach {
                    if (it.id == adId) {
                        sendRecommendationEvent(
                            eventType = RecommendationEventType.ADD_TO_FAVORITES,
                            adId =it.id.toString(),
                            recommendationId = it.recommendationId
                        )
                        val newAd = it.copy(saved = true)
                        newList.add(newAd)
                    } else {
                        newList.add(it.copy())
                    }
                }
                currentList = newList
                setState(
                    state.copy(
                        ads = currentList,
                        toastEvent = triggered("Elmentve")
                    )
                )
            }.suspendOnError {
                setState(
                    state.copy(
                        toastEvent = triggered("Sikertelen mentés")
                    )
                )
            }
        }
    }

    /**
     * Mirrors saveAd, but sets saved to false and sends no recommendation event.
     */
    fun unSaveAd(adId: Long) {
        viewModelScope.launch(Dispatchers.IO) {
            adUseCases.unSaveAd(adId).suspendOnSuccess {
                trackAdUnsaving(
                    adId = adId.toString(),
                )
                val newList = ArrayList<AdModel>()
                // De-duplicates by id the same way saveAd does, so the buffer and the published
                // list keep the same entries.
                currentList.distinctBy { it.id }.forEach {
                    if (it.id == adId) {
                        newList.add(it.copy(saved = false))
                    } else {
                        newList.add(it.copy())
                    }
                }
                currentList = newList
                setState(
                    state.copy(
                        ads = currentList,
                        toastEvent = triggered("Mentés törölve")
                    )
                )
            }.suspendOnError {
                setState(
                    state.copy(
                        toastEvent = triggered("Sikertelen törlés")
                    )
                )
            }
        }
    }

    /**
     * Fire-and-forget in its own coroutine; its result is not awaited or checked by the caller.
     */
    private fun sendRecommendationEvent(eventType: RecommendationEventType, adId: String, recommendationId: String?) {
        viewModelScope.launch(Dispatchers.IO) {
            sendRecommendationEventUseCase.execute(
                eventType = eventType,
                adId = adId,
                recommendationId = recommendationId
            )
        }
    }

    fun setAdSeen(adId: Long) {
        viewModelScope.launch(Dispatchers.IO) {
            adUseCases.seenAd(adId).suspendOnSuccess {
                // The ad is replaced by a copy marked seen, in currentList too, so the state
                // changes and the next page keeps the flag.
                currentList = ArrayList(currentList.map { if (it.id == adId) it.copy(seen = true) else it })
                // Updates the published list separately from the buffer, so the flag shows at once
                // without rebuilding ads from currentList.
                setState(state.copy(ads = state.ads.map { if (it.id == adId) it.copy(seen = true) else it }))
            }
        }
    }

    /**
     * Logged only after a confirmed save, with the discriminator naming where the save came from.
     */
    private fun trackAdSaving(discriminatorValue: String, adId: String) {
        gA4Tracking.logEvent(
            "save_ad",
            TrackingParamBuilder()
                .setAdId(adId)
                .setDiscriminator(discriminatorValue)
                .build()
        )
    }

    /**
     * Uses its own event name with an "unsave" action, unlike the "save_ad" event used for saving.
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

    /**
     * The search URL is read before the coroutine starts, so the check uses the filter as it was
     * when the user asked.
     */
    fun checkIfSearchIsSavedAlready() {
        val currentLastUrl = filterProcessorHelper.getUrlProcessor().lastUrl
        viewModelScope.launch(Dispatchers.IO) {
            checkAdObserverSubscriptionUseCase.execute(currentLastUrl).suspendOnSuccess {
                data.let { body ->
                    if (body.isAllowed()) {
                        // The saved-search payload is taken from the text the ad-observer
                        // processor currently holds.
                        val currentSearchObject = SavedSearchObject(
                            name = filterProcessorHelper.adObserverProcessor.text,
                            desc = filterProcessorHelper.adObserverProcessor.descriptionText,
                            location = filterProcessorHelper.adObserverProcessor.locationText
                        )
                        setState(state.copy(saveSearchEvent = triggered(currentSearchObject)))
                    } else {
                        // When saving is not allowed, the modify-filter dialog is shown instead,
                        // and any pending save-search event is cleared.
                        setState(
                            state.copy(
                                dialogEvent = DialogEvent(DialogType.MODIFY_FILTER),
                                saveSearchEvent = consumed()
                            )
                        )
                    }
                }
            }.suspendOnError {

            }
        }
    }

    /**
     * Each dialog request replaces any dialog event already in state; consumeDialog clears it.
     */
    fun onSortingClicked() {
        setState(
            state.copy(dialogEvent = DialogEvent(DialogType.SORTING))
        )
    }

    fun onLegalClicked() {
        setState(
            state.copy(dialogEvent = DialogEvent(DialogType.LEGAL_CONTENT))
        )
    }

    fun onCreditClicked() {
        setState(
            state.copy(dialogEvent = DialogEvent(DialogType.LEGAL_CREDIT))
        )
    }

    /**
     * Selecting the key already in use is a no-op, so no new state is emitted.
     */
    fun setSelectedSorting(selected: String) {
        if (selected == state.selectedSortingKey) return
        setState(
            state.copy(
                selectedSortingKey = selected
            )
        )
    }

    /**
     * Clears the shared buffer and rewinds the pager together, so later pages are not added to
     * stale items.
     */
    private fun resetList() {
        currentList.clear()
        pager.onReset()
    }

    /**
     * Resets page to 1 and endReached to false before loading. Without this, onLoadNextData would
     * skip the load after the end had been reached, and loading would not use the full-screen
     * loader.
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
        // Loads the first page again; the advert is requested again as well.
        onLoadNextData()
        getAdvertOnList()
    }

    /**
     * Generic GA4 helper for events with an action and an optional discriminator.
     */
    fun trackEvent(eventName: String, actionValue: String, discriminatorValue: String? = null) {
        gA4Tracking.logEvent(
            eventName,
            TrackingParamBuilder()
                .setAction(actionValue)
                .setDiscriminator(discriminatorValue)
                .build()
        )
    }

    fun sendSortingTracking(value: String) {

        // Maps the site's sorting keys to tracking values; any unknown key, including an empty
        // one, is reported as "default".
        val type = when (value) {
            "ar-szerint-csokkeno" -> "price_descending"
            "telekmeret-szerint-csokkeno" -> "lot_size_descending"
            "terulet-szerint" -> "size_ascending"
            "szobak-szerint" -> "room_ascending"
            "szobak-szerint-csokkeno" -> "room_descending"
            "telekmeret-szerint" -> "lot_size_ascending"
            "terulet-szerint-csokkeno" -> "size_descending"
            "ar-szerint" -> "price_ascending"
            else -> "default"
        }

        gA4Tracking.logEvent(
            "sort",
            TrackingParamBuilder()
                .setType(type)
                .build()
        )
    }

    /**
     * Also clears a pending save-search event, not only the toast.
     */
    fun onConsumeToastEvent() {
        setState(state.copy(saveSearchEvent = consumed(), toastEvent = consumed()))
    }

    fun onConsumeSaveSearchEvent() {
        setState(state.copy(saveSearchEvent = consumed()))
    }

    /**
     * Clears the dialog together with any save-search event, so closing a dialog does not leave a
     * save flow pending.
     */
    fun consumeDialog() {
        viewModelScope.launch {
            setState(state.copy(dialogEvent = null, saveSearchEvent = consumed()))
        }
    }

    /**
     * Only the error event is cleared; loading flags and loaded ads stay as they are.
     */
    fun consumeError() {
        viewModelScope.launch {
            setState(state.copy(errorEvent = null))
        }
    }
}
