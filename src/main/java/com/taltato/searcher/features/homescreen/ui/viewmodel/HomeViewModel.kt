/*
 * Drives the home screen by keeping one HomeViewSate in a StateFlow and filling it from several
 * use cases: premium partners, search history, news and remote-config tips for everyone, plus
 * saved ads, saved searches and offered ads for logged-in users. fetchContent is the entry point.
 * Each loader copies the current state and publishes the copy through setState, so independent
 * coroutines each patch their own fields. User actions such as saving, clicks, dialogs and the
 * money check banner update the same state and log GA4 events. Toast, search and dialog events
 * stay set until the UI calls the matching consume method.
 */
package com.taltato.searcher.features.homescreen.ui.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.taltato.searcher.account.SessionManager
import com.taltato.searcher.data.adData.AdModel
import com.taltato.searcher.data.adData.domain.AdUseCases
import com.taltato.searcher.event.SearchEvent
import com.taltato.searcher.features.adObservers.data.AdObserver
import com.taltato.searcher.features.filter.FilterParams
import com.taltato.searcher.features.filter.params
import com.taltato.searcher.features.filter.FilterReverseProcessor
import com.taltato.searcher.features.filter.processor.FilterProcessor
import com.taltato.searcher.features.filter.processor.SearchUrlProcessor
import com.taltato.searcher.features.homescreen.domain.LoadNewsUseCase
import com.taltato.searcher.features.homescreen.domain.LoadOfferedAdsUseCase
import com.taltato.searcher.features.homescreen.domain.LoadSavedAdsUseCase
import com.taltato.searcher.features.homescreen.domain.LoadSavedSearchesUseCase
import com.taltato.searcher.features.homescreen.domain.LoadSearchHistoryUseCase
import com.taltato.searcher.features.homescreen.domain.RemoveSearchHistoryUseCase
import com.taltato.searcher.features.homescreen.service.dto.KnowledgeBaseModel
import com.taltato.searcher.features.partner.domain.FetchPartnerListUseCase
import com.taltato.searcher.features.partner.service.dto.PartnerModel
import com.taltato.searcher.features.partner.service.dto.PartnerStatus
import com.taltato.searcher.features.search.ui.DialogEvent
import com.taltato.searcher.features.search.ui.DialogType
import com.taltato.searcher.features.searchHistory.SearchHistory
import com.taltato.searcher.features.similarAds.RecommendationEventType
import com.taltato.searcher.features.similarAds.SendRecommendationEventUseCase
import com.taltato.searcher.features.similarAds.SimilarAdsResponse
import com.taltato.searcher.network.error.ErrorBodyMapper
import com.taltato.searcher.network.response.PagingListResponse
import com.taltato.searcher.remoteconfig.RemoteConstants
import com.taltato.searcher.settings.SettingsManager
import com.taltato.searcher.tracking.ga4.GA4Tracking
import com.taltato.searcher.tracking.ga4.TrackingParamBuilder
import com.skydoves.sandwich.getOrNull
import com.skydoves.sandwich.getOrThrow
import com.skydoves.sandwich.map
import com.skydoves.sandwich.onError
import com.skydoves.sandwich.onException
import com.skydoves.sandwich.suspendOnError
import com.skydoves.sandwich.suspendOnSuccess

import de.palm.composestateevents.consumed
import de.palm.composestateevents.triggered

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.update

class HomeViewModel(
    val sessionManager: SessionManager,
    private val reverseProcessor: FilterReverseProcessor,
    private val fetchPartnerListUseCase: FetchPartnerListUseCase,
    private val loadSearchHistoryUseCase: LoadSearchHistoryUseCase,
    private val loadSavedAdsUseCase: LoadSavedAdsUseCase,
    private val loadSavedSearchesUseCase: LoadSavedSearchesUseCase,
    private val loadOfferedAdsUseCase: LoadOfferedAdsUseCase,
    private val removeSearchHistoryUseCase: RemoveSearchHistoryUseCase,
    private val loadNewsUseCase: LoadNewsUseCase,
    private val adUseCases: AdUseCases,
    private val filterProcessor: FilterProcessor,
    private val searchUrlProcessor: SearchUrlProcessor,
    val gA4Tracking: GA4Tracking,
    private val sendRecommendationEventUseCase: SendRecommendationEventUseCase
) : ViewModel(), CoroutineScope {

    /**
     * fetchLoggedInContent runs on this scope, which uses Dispatchers.Default and a SupervisorJob,
     * so one failing child does not cancel the scope's other children.
     */
    private val job: CompletableJob = SupervisorJob()
    private val scope = CoroutineScope(Dispatchers.Default + job)
    /**
     * The CoroutineScope implementation holds only Dispatchers.IO, so the bare launch calls in
     * fetchDefaultContent run on IO with no parent job; action handlers use viewModelScope
     * instead.
     */
    override val coroutineContext: CoroutineContext = Dispatchers.IO

    /**
     * Consumers observe the read-only stateStream; the initial value is HomeViewSate with its
     * defaults.
     */
    private val _stateStream = MutableStateFlow(HomeViewSate())
    val stateStream: StateFlow<HomeViewSate> = _stateStream.asStateFlow()
    /**
     * Read at call time, so a copy built from it includes whatever other coroutines have already
     * published.
     */
    private val state get() = _stateStream.value
    /**
     * The lambda ignores the current value and stores newState as is, so callers must build
     * newState from state themselves.
     */
    private fun setState(newState: HomeViewSate) {
        _stateStream.update { state ->
            newState
        }
    }

    /**
     * Default content always loads, while logged-in content starts only when sessionManager
     * reports a login; its Job is not kept here.
     */
    fun fetchContent() {
        fetchDefaultContent()
        if (loggedIn()) fetchLoggedInContent()
    }

    /**
     * fetch content which available for all users
     */
    private fun fetchDefaultContent() {
        // Partners, history and news load in three separate coroutines, so none of them waits for
        // another.
        launch {
            fetchPartners()
        }
        launch {
            fetchSearchHistory()
        }
        launch {
            // The tips run in the same coroutine as the news, so they are set only after fetchNews
            // returns.
            fetchNews()
            fetchKnowledgeBaseTipsFromRemoteConfig()
        }
    }

    /**
     * fetch content which available for only logged-in users:
     * Saved ads, Saved searches, Ads offered for you
     */
    fun fetchLoggedInContent(): Job {
        // The returned Job lets callers wait for or cancel the load; the three requests run one
        // after another, each helper switching to Dispatchers.Default.
        return scope.launch {
            try {
                // Each helper either returns null on failure or throws, depending on the base URL,
                // and a throw skips the remaining requests and goes straight to the catch block.
                val savedAdsList = savedAds()
                val savedSearchesList = savedSearches()
                val offeredAdsList = offeredAds()
                // The recommendation id comes once per response; copying it onto every ad lets
                // saveAd later report which recommendation a saved ad came from.
                val recommendationId = offeredAdsList?.recommendationId
                val offeredAds = offeredAdsList?.ads?.map { it.copy(recommendationId = recommendationId) }

                // All three lists are published in one update; counts fall back to 0 when a
                // response is null, and every loading flag is cleared.
                setState(
                    state.copy(
                        savedAdsList = savedAdsList?.data,
                        savedAdsTotalFound = savedAdsList?.totalFound ?: 0,
                        savedSearchesList = savedSearchesList?.data,
                        savedSearchesTotalPages = savedSearchesList?.pages ?: 0,
                        offeredAdsList = offeredAds,
                        savedAdsLoading = false,
                        savedSearchesLoading = false,
                        offeredAdsLoading = false,
                    )
                )
            } catch (e: Exception) {
                // On failure the lists keep their previous values and only the loading flags are
                // turned off.
                recordErrorMessage(e.message)
                setState(
                    state.copy(
                        savedAdsLoading = false,
                        savedSearchesLoading = false,
                        offeredAdsLoading = false,
                    )
                )
            }
        }
    }

    private suspend fun fetchPartners() {
        setState(state.copy(partnerLoading = true))
        // The counter gives 1-based positions, so with twelve partners the first is logged at
        // position 1 and the last at 12.
        var counter = 0
        // Every argument is fixed, so the home screen always shows the result of this one request.
        val response = fetchPartnerListUseCase.execute(1, ArrayList(), null, null, null, null, 12, "PREMIUM")
        response.suspendOnSuccess {
            val partnerList = data.data

            // A load event is logged for each returned partner before the state is updated.
            partnerList.forEach {
                trackPremiumPartner(
                    actionValue = "load",
                    bpId = it.bpId,
                    position = ++counter,
                )
            }
            // Partner DTOs are mapped to PartnerModel; location ids become strings and the status
            // text is parsed by getPartnerStatusByString.
            setState(
                state.copy(
                    premiumPartners = partnerList.map {
                        PartnerModel(
                            name = it.name,
                            status = getPartnerStatusByString(it.status),
                            bpId = it.bpId,
                            photo = it.photo,
                            fieldsOfActivity = it.fieldsOfActivity,
                            locationIds = it.locationIds?.map { id -> id.toString() },
                            commissionMin = it.commissionMin,
                            commissionMax = it.commissionMax,
                            yearsSinceRegistration = it.yearsSinceRegistration,
                        )
                    },
                    partnerLoading = false,
                    partnerTotalFound = data.totalFound,
                )
            )
        }.onError {
            // Server error bodies are mapped with ErrorBodyMapper, and the mapped message goes to
            // Crashlytics before the loading flag is cleared.
            map(ErrorBodyMapper) {
                recordErrorMessage(message)
                setState(
                    state.copy(
                        partnerLoading = false,
                    )
                )
            }
        }.onException {
            // Exceptions only clear the loading flag; nothing is recorded for them.
            setState(state.copy(partnerLoading = false))
        }
    }

    /**
     * Launched on viewModelScope without waiting, and the use case result is ignored.
     */
    private fun sendRecommendationEvent(
        eventType: RecommendationEventType,
        adId: String,
        recommendationId: String?,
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
     * Public so the UI can log banner actions with location match data as well; parameters left
     * out are passed to the builder as null.
     */
    fun trackPremiumPartner(
        actionValue: String,
        bpId: Long,
        locationMatchIds: String? = null,
        locationMatchNames: String? = null,
        position: Int? = null,
    ) = gA4Tracking.logEvent(
        event = "premium_partner_banner",
        params = TrackingParamBuilder()
            .setAction(actionValue)
            .setLocationMatchId(locationMatchIds)
            .setLocationMatchName(locationMatchNames)
            .setBpId(bpId)
            .setPosition(position)
            .build(),
    )

    private suspend fun fetchSearchHistory() {
        // collectLatest keeps collecting while the flow emits, so this call does not return until
        // the flow completes. That is why fetchDefaultContent gives it a coroutine of its own.
        // Each emission replaces the list with a fresh ArrayList copy.
        loadSearchHistoryUseCase.execute().collectLatest {
            setState(
                state.copy(
                    searchHistoryList = ArrayList(it),
                    historyLoading = false,
                )
            )
        }
    }

    /**
     * Calls the use case with the fixed arguments 1 and 5 on Dispatchers.Default.
     */
    private suspend fun savedAds(): PagingListResponse<AdModel>? = coroutineScope {
        val response = withContext(Dispatchers.Default) {
            loadSavedAdsUseCase.execute(1, 5)
        }

        // For any other base URL a failed response gives null and the UI shows nothing. For this
        // exact value getOrThrow raises instead, so fetchLoggedInContent's catch block runs.
        return@coroutineScope if (SettingsManager.baseUrl != "https://mobile-gateway.example") {
            response.getOrNull()
        } else {
            response.getOrThrow()
        }
    }

    /**
     * Same pattern as savedAds, applied to saved searches.
     */
    private suspend fun savedSearches(): PagingListResponse<AdObserver>? = coroutineScope {
        val response = withContext(Dispatchers.Default) {
            loadSavedSearchesUseCase.execute(1, 5)
        }
        return@coroutineScope if (SettingsManager.baseUrl != "https://mobile-gateway.example") {
            response.getOrNull()
        } else {
            response.getOrThrow()
        }
    }

    /**
     * Same pattern again; this use case takes no arguments.
     */
    private suspend fun offeredAds(): SimilarAdsResponse? = coroutineScope {
        val response = withContext(Dispatchers.Default) {
            loadOfferedAdsUseCase.execute()
        }
        return@coroutineScope if (SettingsManager.baseUrl != "https://mobile-gateway.example") {
            response.getOrNull()
        } else {
            response.getOrThrow()
        }
    }

    private suspend fun fetchNews() {
        // The loading flag is set first so the UI can show progress until a result arrives.
        setState(state.copy(newsLoading = true))

        loadNewsUseCase.execute().suspendOnSuccess {
            setState(state.copy(newsList = data, newsLoading = false))
        }.onError {
            map(ErrorBodyMapper) {
                recordErrorMessage(message)
                setState(state.copy(newsLoading = false))
            }
        }
    }

    private fun fetchKnowledgeBaseTipsFromRemoteConfig() {
        // Read synchronously from remote config; a null model leaves knowledgeBaseTips null.
        val tipsModel: KnowledgeBaseModel? = RemoteConstants.realEstateTipsModel()
        setState(state.copy(knowledgeBaseTips = tipsModel?.content))
    }

    /**
     * Null messages are dropped. Otherwise the text is wrapped in a new Throwable, so the recorded
     * stack trace points here rather than at the original failure.
     */
    private fun recordErrorMessage(errorMessage: String?) {
        errorMessage?.let {
            FirebaseCrashlytics.getInstance().recordException(Throwable(it))
        }
    }
    /**
     * On success the ad is removed from the saved list in place, and the offered entry equal to it
     * is marked unsaved. The copy then publishes the same list references together with a toast.
     */
    fun unSaveAd(adId: Long) {
        viewModelScope.launch(Dispatchers.IO) {
            val response = adUseCases.unSaveAd(adId)
            response.suspendOnSuccess {
                trackAdUnsaving(adId.toString())
                val savedAds = state.savedAdsList?.firstOrNull { it.id == adId }
                val similarAds =
                    state.offeredAdsList?.firstOrNull { it == savedAds }
                // This mutates the shared AdModel object directly, so the change appears in every
                // list that holds it.
                similarAds?.saved = false
                savedAds?.let {
                    state.savedAdsList?.remove(savedAds)
                }
                setState(
                    state.copy(
                        savedAdsList = state.savedAdsList,
                        offeredAdsList = state.offeredAdsList,
                        toastEvent = triggered("Mentés törölve"),
                    )
                )
            }

            // An error response only shows a failure toast and leaves both lists unchanged.
            response.suspendOnError {
                setState(state.copy(toastEvent = triggered("Sikertelen törlés")))
            }
        }
    }

    /**
     * On success the offered ad with this id is marked saved and a recommendation event is sent
     * with the id stored by fetchLoggedInContent. The same object is then appended to the saved
     * list.
     */
    fun saveAd(adId: Long) {
        viewModelScope.launch(Dispatchers.IO) {
            val response = adUseCases.saveAd(adId)

            response.suspendOnSuccess {
                trackAdSaving("recommended_listing", adId.toString())
                val offered = state.offeredAdsList?.firstOrNull { it.id == adId }

                sendRecommendationEvent(
                    eventType = RecommendationEventType.ADD_TO_FAVORITES,
                    adId = offered?.id.toString(),
                    recommendationId = offered?.recommendationId,
                )

                offered?.saved = true

                // An empty list is created first when none was loaded, so the add below has a
                // target.
                if (state.savedAdsList == null) {
                    setState(
                        state.copy(
                            savedAdsList = ArrayList(),
                        )
                    )
                }

                // Only ads found in offeredAdsList are added. Saving any other ad leaves the lists
                // unchanged but still shows the success toast.
                offered?.let {
                    state.savedAdsList?.add(offered)
                }

                setState(
                    state.copy(
                        savedAdsList = state.savedAdsList,
                        offeredAdsList = state.offeredAdsList,
                        toastEvent = triggered("Elmentve"),
                    )
                )
            }

            response.suspendOnError {
                setState(state.copy(toastEvent = triggered("Sikertelen mentés")))
            }
        }
    }

    /**
     * Matching is case-sensitive and anything unmatched falls back to VERIFIED, so "premium" or an
     * empty string both become VERIFIED.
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
     * Private; it is reached only through onSearchRemoveClick.
     */
    private fun removeSearchHistory(searchHistory: SearchHistory) {
        viewModelScope.launch(Dispatchers.IO) {
            removeSearchHistoryUseCase.execute(searchHistory)
                .onCompletion {
                    fetchSearchHistory()
                }
        }
    }

    /**
     * Deletions run in the background while consumeDialog is called at once, so the dialog closes
     * without waiting for them.
     */
    fun removeAllSearchHistory(searchHistories: List<SearchHistory>) {
        viewModelScope.launch(Dispatchers.IO) {
            searchHistories.forEach { removeSearchHistoryUseCase.execute(it) }
        }
        consumeDialog()
    }

    fun onAdClick(ad: AdModel) {
        // Marks the ad as seen in the background; the result is not used.
        viewModelScope.launch(Dispatchers.IO) { adUseCases.seenAd(ad.id) }
    }

    fun reportMoneyCheckClick() = trackHome(null, "moneycheck")

    fun reportMoneyCheckClosed() {
        trackHome(null, "moneycheck_close")
        hideMoneyCheckBanner()
    }

    /**
     * The dialog event stays in state until consumeDialog clears it.
     */
    fun showRemoveAllHistoryDialog() =
        setState(state.copy(dialogEvent = DialogEvent(DialogType.REMOVE_ALL_HISTORY)))

    fun hideMoneyCheckBanner() {
        // Stored in SettingsManager so the closed banner is remembered beyond this ViewModel; the
        // state flag updates the current screen.
        SettingsManager.moneyCheckBannerClosed = true
        setState(state.copy(moneyCheckIsClosed = true))
    }

    fun showInactiveToast() {
        setState(state.copy(toastEvent = triggered("A hirdetés már nem aktív")))
    }

    fun showExitDialog() {
        setState(state.copy(dialogEvent = DialogEvent(DialogType.EXIT)))
    }

    /**
     * A missing url shows a failure toast. Otherwise reverseProcessor turns the url into a filter
     * model in a callback, which is then applied. An error result does nothing, and a null model
     * without an error shows the toast.
     */
    fun onSavedSearchClick(observer: AdObserver) {
        trackHome("element", "saved_search")
        if (observer.url == null) {
            setState(
                state.copy(toastEvent = triggered("Sikertelen kérés"))
            )
            return
        }

        reverseProcessor.loadModel(observer.url) { model, isError, _ ->
            if (!isError) {
                model?.let {
                    applyFilterOnSearch(observer.url, it)
                } ?: setState(
                    state.copy(toastEvent = triggered("Sikertelen kérés"))
                )
            }
        }
    }

    /**
     * The history entry already stores its parameter JSON, so no reverse lookup is needed.
     */
    fun onHistoryClick(history: SearchHistory) {
        trackHome("element", "previous_search")
        applyFilterOnSearch(history.url, history.paramsJson)
    }

    fun onSearchRemoveClick(history: SearchHistory?) {
        history?.let {
            removeSearchHistory(it)
        }
    }

    fun resetPreviousSearch(){
        filterProcessor.newResetFilter()
    }

    /**
     * The order matters here. The previous filter is reset before the model is loaded into the
     * shared FilterParams, and only then are the params read and turned into a search URL. In the
     * callback the params are saved and a search event carrying the model is triggered. A null url
     * leaves SettingsManager.lastUrl unchanged.
     */
    private fun applyFilterOnSearch(url: String?, model: String) {
        resetPreviousSearch()

        FilterParams.get.makeFilter(model)
        val params = FilterParams.get.params

        url?.let {
            SettingsManager.lastUrl = it
        }

        filterProcessor.generateSearchUrlFromParams(params) {
            searchUrlProcessor.saveLastUrl(params)
            setState(
                state.copy(searchEvent = triggered(SearchEvent(model, "")))
            )
        }
    }

    fun trackHome(typeValue: String?, functionValue: String, title: String? = null) =
        gA4Tracking.logEvent(event = "home", params = TrackingParamBuilder().setAction("click").setType(typeValue).setFunction(functionValue).setTitle(title).build())

    fun trackEvent(eventName: String, actionValue: String, discriminatorValue: String? = null) =
        gA4Tracking.logEvent(event = eventName, params = TrackingParamBuilder().setAction(actionValue).setDiscriminator(discriminatorValue).build())

    private fun trackAdSaving(discriminatorValue: String, adId: String) =
        gA4Tracking.logEvent(event = "save_ad", params = TrackingParamBuilder().setAdId(adId).setAction("save").setDiscriminator(discriminatorValue).build())

    private fun trackAdUnsaving(adId: String) =
        gA4Tracking.logEvent(event = "save_ad_action", params = TrackingParamBuilder().setAction("unsave").setAdId(adId).build())

    /**
     * Reads the login flag from sessionManager on every call, so the value is never cached.
     */
    fun loggedIn() = sessionManager.isLoggedIn

    val accessToken get() = sessionManager.accessToken

    val refreshToken get() = sessionManager.refreshToken

    /**
     * Marks the toast consumed so the same message is not delivered again.
     */
    fun onConsumeToastEvent() {
        setState(
            state.copy(
                toastEvent = consumed()
            )
        )
    }

    /**
     * Marks the search event consumed so the same search is not started again.
     */
    fun onConsumeSearchEvent() {
        setState(state.copy(searchEvent = consumed()))
    }

    /**
     * The clear runs in a viewModelScope launch, so it is asynchronous and not done before this
     * method returns.
     */
    fun consumeDialog() {
        viewModelScope.launch {
            setState(
                state.copy(
                    dialogEvent = null
                )
            )
        }
    }

    /**
     * Clears errorEvent directly; unlike consumeDialog, the change is published before this method
     * returns.
     */
    fun consumeError() {
        setState(
            state.copy(
                errorEvent = null,
            )
        )
    }

    /**
     * Appends the fixed source and simplified query string to the configured money check URL.
     */
    fun generateUrlForMoneyCheck(): String {
       return StringBuilder(SettingsManager.moneyCheckUrl)
            .append("?source=icomapp&simplified=true")
            .toString()
    }
}
