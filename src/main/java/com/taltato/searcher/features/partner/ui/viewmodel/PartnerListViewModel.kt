/*
 * Keeps the partner list screen's state in one StateFlow and loads partners page by page through a
 * ComposePager. The pager builds each request from the current filters and sort key, appends every
 * successful page to currentList and publishes it with the new page number and end flag.
 * applyFilter, applySorting with a new key, refreshList and removeLocation with needRefresh clear
 * the list, reset the pager and load again. Location filters come from the global FilterParams or
 * from city suggestions fetched on the IO dispatcher, and sort choices and screen views are logged
 * to GA4.
 */
package com.taltato.searcher.features.partner.ui.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.taltato.searcher.account.SessionManager
import com.taltato.searcher.components.pager.ComposePager
import com.taltato.searcher.data.FilterItem
import com.taltato.searcher.features.autosuggest.domain.FetchAutoSuggestsUseCase
import com.taltato.searcher.features.autosuggest.service.model.LocationDefault
import com.taltato.searcher.features.autosuggest.service.model.Suggest
import com.taltato.searcher.features.filter.FilterParams
import com.taltato.searcher.features.partner.domain.FetchPartnerListUseCase
import com.taltato.searcher.features.partner.service.dto.PartnerModel
import com.taltato.searcher.features.partner.service.dto.PartnerStatus
import com.taltato.searcher.features.partner.service.model.response.PartnerListResponseModel
import com.taltato.searcher.features.search.ui.DialogEvent
import com.taltato.searcher.features.search.ui.DialogType
import com.taltato.searcher.features.share.ErrorEvent
import com.taltato.searcher.tracking.ga4.GA4Tracking
import com.taltato.searcher.tracking.ga4.TrackingParamBuilder
import com.skydoves.sandwich.ApiResponse
import java.net.URLEncoder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PartnerListViewModel(
    private val fetchPartnerListUseCase: FetchPartnerListUseCase,
    private val fetchAutoSuggestsUseCase: FetchAutoSuggestsUseCase,
    private val gA4Tracking: GA4Tracking,
    val sessionManager: SessionManager,
) : ViewModel() {

    /**
     * Every update replaces the whole value through setState, usually as a copy of the state read
     * at that moment, so collectors always see one consistent snapshot.
     */
    private val _stateStream: MutableStateFlow<PartnerListViewState> = MutableStateFlow(PartnerListViewState())

    val stateStream: StateFlow<PartnerListViewState> = _stateStream.asStateFlow()

    /**
     * Each read returns the latest value, so several setState(state.copy(...)) calls in a row each
     * build on the result of the one before.
     */
    private val state: PartnerListViewState
        get() = _stateStream.value

    private fun setState(newState: PartnerListViewState) {
        _stateStream.value = newState
    }

    /**
     * Pages accumulate here across loads, and the same list instance is published as partners on
     * each success; only resetList empties it.
     */
    var currentList = arrayListOf<PartnerModel>()

    /**
     * Keeps only location suggests whose category is street, zone, district or city, and returns
     * their values as a list.
     */
    private fun getLocationIdsForPP(): List<Suggest>? {
        return try {
            val filterList = FilterParams.get.getParams()["location"]?.let { FilterItem.castDefault(it, LocationDefault::class.java) }?.suggests
                ?.filter { item -> (item.value.category == "street") || (item.value.category == "zone") || (item.value.category == "district") || (item.value.category == "city") }
                ?.values?.toList()
            // Returns null when there is no location param, when nothing is left after filtering,
            // or (through the catch) when the cast throws, so callers need only check for null.
            if (filterList?.isEmpty() != true) filterList else null
        } catch (_: Exception) {
            null
        }
    }

    // API SERVICE PAGER

    private val pager =
        ComposePager<Int, PartnerListResponseModel>(
            1,
            { isLoading ->
                when (state.page) {
                    // The loading flag drives the full-screen loader for page 1 and the bottom
                    // loader for later pages; the request lambda below sends a blank name and the
                    // "Mindegy" commission as null.
                    1 -> setState(state.copy(isLoading = isLoading, isBottomLoading = false))
                    else -> setState(state.copy(isLoading = false, isBottomLoading = isLoading))
                }
            },
            { page ->
                fetchPartnerListUseCase.execute(
                    page = page,
                    ids = state.locationIds,
                    name = state.filterPartnerName.ifEmpty { null },
                    commissionMax = state.filterMaxCommission.let { if (it != "Mindegy") state.filterMaxCommission else null },
                    sortBy = getSortOrderPair(state.selectedSortingKey)?.first,
                    orderBy = getSortOrderPair(state.selectedSortingKey)?.second,
                )
            },
            { state.page + 1 },
            { errorResponse ->
                setState(
                    state.copy(
                        isLoading = false,
                        errorEvent = ErrorEvent(errorResponse),
                        isBottomLoading = false,
                    )
                )
            },
            { items, lastPage ->
                currentList.addAll(
                    items.data.map { item ->
                        PartnerModel(
                            name = item.name,
                            status = getPartnerStatusByString(item.status),
                            bpId = item.bpId,
                            photo = item.photo,
                            fieldsOfActivity = item.fieldsOfActivity,
                            commissionMin = item.commissionMin,
                            commissionMax = item.commissionMax,
                            yearsSinceRegistration = item.yearsSinceRegistration,
                        )
                    }
                )
                // page becomes lastPage, so the next-key lambda asks for lastPage + 1; endReached
                // turns true only once lastPage exceeds items.pages, for example lastPage 4 with
                // pages 3.
                setState(
                    state.copy(
                        partners = currentList,
                        isLoading = false,
                        errorEvent = null,
                        page = lastPage,
                        endReached = lastPage > items.pages,
                        isBottomLoading = false,
                        totalFound = items.totalFound,
                    )
                )
            },
        )

    /**
     * The first page is requested as soon as the view model is built, using the default state.
     */
    init {
        initPartnerList()
    }

    /**
     * Turns the sort key into the sortBy and orderBy request values, for example "nameDesc" gives
     * ("name", "desc"); any other key gives null, and both values are then sent as null.
     */
    private fun getSortOrderPair(selectedSortingKey: String): Pair<String, String>? {
        return when (selectedSortingKey) {
            "yearsAsc" -> Pair("yearsSinceRegistration", "asc")
            "yearsDesc" -> Pair("yearsSinceRegistration", "desc")
            "nameAsc" -> Pair("name", "asc")
            "nameDesc" -> Pair("name", "desc")
            else -> null
        }
    }

    /**
     * Unknown status strings fall back to VERIFIED, the same as "VERIFIED" itself.
     */
    private fun getPartnerStatusByString(status: String): PartnerStatus {
        return when (status) {
            "NORMAL" -> PartnerStatus.NORMAL
            "PREMIUM" -> PartnerStatus.PREMIUM
            "VERIFIED" -> PartnerStatus.VERIFIED
            else -> PartnerStatus.VERIFIED
        }
    }

    /**
     * Copies the FilterParams locations into the state without starting a fetch, so the new
     * locationIds reach a request only on the next page load; with no usable locations the state
     * is left unchanged.
     */
    fun initLocations() {
        val filterLocation = getLocationIdsForPP()
        val ids = filterLocation?.map { it.id }
        if (filterLocation != null && ids != null) {
            setState(
                state.copy(
                    locationIds = arrayListOf(*(ids.toTypedArray())),
                    filterLocations = ArrayList(filterLocation),
                    locationSuggests = filterLocation,
                    isLoading = true,
                )
            )
        }
    }

    private fun initPartnerList() {
        onLoadNextData()
    }

    /**
     * Each call launches a new coroutine, and the pager's onLoadNextData runs inside it.
     */
    fun onLoadNextData() {
        viewModelScope.launch {
            pager.onLoadNextData()
        }
    }

    /**
     * Both the accumulated list and the pager are reset together, so a later load does not append
     * to results from the old query.
     */
    private fun resetList() {
        currentList.clear()
        pager.onReset()
    }

    /**
     * Setting page to 1 first makes the loading callback show the full-screen loader for this
     * request, and clears the shown partners at once.
     */
    fun refreshList() {
        resetList()
        setState(state.copy(partners = emptyList(), page = 1))
        onLoadNextData()
    }

    fun refresh() = refreshList()

    fun fetchLocationSuggests(query: String) {
        // Form-style UTF-8 encoding, so a query such as "new york" is sent as "new+york".
        val keyWord = URLEncoder.encode(query, "utf-8")
        // The request runs on IO; a response that is not Success leaves the previous suggests
        // untouched.
        viewModelScope.launch(Dispatchers.IO) {
            val response = fetchAutoSuggestsUseCase.execute(
                keyword = keyWord,
                ids = arrayListOf(),
                onlyCity = true,
            )
            if (response is ApiResponse.Success) {
                val suggestList = arrayListOf<Suggest>()
                // An empty result becomes a single placeholder Suggest with id "0", so the list
                // still has one entry to show.
                if (response.data.isEmpty()) {
                    suggestList.add(
                        Suggest(
                            "0", "Nincs találat", null, null, null,
                        )
                    )
                } else {
                    suggestList.addAll(response.data)
                }
                // The state write goes back to the main dispatcher after the IO work.
                withContext(Dispatchers.Main) {
                    setState(
                        state.copy(
                            suggests = suggestList,
                        )
                    )
                }
            }
        }
    }

    /**
     * locationIds are rebuilt from filterLocations here, so locations added with
     * addLocationToFilter reach the request only through this call; the name is trimmed before
     * use.
     */
    fun applyFilter(name: String, commission: String) {
        setState(
            state.copy(
                locationIds = ArrayList<String>().apply { state.filterLocations.forEach { add(it.id) } },
                filterPartnerName = name.trim(),
                filterMaxCommission = commission,
            )
        )
        refreshList()
    }

    /**
     * Clears the filter fields to their defaults ("Mindegy" meaning no commission cap) without
     * reloading, so the shown list stays as it is until the next refresh.
     */
    fun resetFilter() {
        setState(
            state.copy(
                filterPartnerName = "",
                filterMaxCommission = "Mindegy",
                locationIds = arrayListOf(),
                filterLocations = arrayListOf(),
            )
        )
    }

    /**
     * The list reloads only when the key changes, but the tracking event is sent on every call,
     * even when the key is unchanged.
     */
    fun applySorting(selected: String) {
        if (selected != state.selectedSortingKey) {
            setState(
                state.copy(
                    selectedSortingKey = selected,
                )
            )
            refreshList()
        }
        sendSortingTracking(selected)
    }

    fun clearSuggestList() {
        setState(
            state.copy(suggests = arrayListOf())
        )
    }

    /**
     * Builds a new list so that the state's existing list is not modified, and skips a location
     * that is already equal to one in the list; locationIds are left unchanged.
     */
    fun addLocationToFilter(location: Suggest) {
        viewModelScope.launch {
            val filterLocations = arrayListOf<Suggest>().apply {
                state.filterLocations.forEach { add(it) }
            }
            if (!filterLocations.contains(location)) {
                filterLocations.add(location)
            }
            setState(
                state.copy(
                    filterLocations = filterLocations,
                )
            )
        }
    }

    fun removeLocation(location: Suggest, needRefresh: Boolean = false) {
        viewModelScope.launch {
            val filterLocations = arrayListOf<Suggest>().apply {
                // Every entry equal to the given location is dropped, and locationIds and
                // locationSuggests are rebuilt from what remains.
                state.filterLocations.forEach { if (it != location) add(it) }
            }
            setState(
                state.copy(
                    filterLocations = filterLocations,
                    locationIds = ArrayList<String>().apply { filterLocations.forEach { add(it.id) } },
                    locationSuggests = filterLocations,
                )
            )
            // The partner list reloads only when the caller asks for it; otherwise only the filter
            // state changes.
            if (needRefresh) refreshList()
        }
    }

    /**
     * The dialog request stays in the state until consumeDialog clears it.
     */
    fun showExitDialog() {
        setState(state.copy(dialogEvent = DialogEvent(DialogType.EXIT)))
    }

    /**
     * Clears the dialog event so that the same dialog is not shown again on the next collection.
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

    fun consumeError() {
        setState(state.copy(errorEvent = null))
    }

    fun onSortingClicked() {
        setState(state.copy(dialogEvent = DialogEvent(DialogType.SORTING)))
    }

    // TRACKING

    fun trackEvent(
        eventName: String,
        actionValue: String,
        cityValue: String? = null,
        agentSearched: Boolean? = null,
        commissionMaxValue: String? = null,
        typeValue: String? = null
    ) {
        // Values left as null are passed to each TrackingParamBuilder setter unchanged.
        gA4Tracking.logEvent(
            eventName,
            TrackingParamBuilder()
                .setAction(actionValue)
                .setCity(cityValue)
                .setAgentSearched(agentSearched)
                .setCommissionMax(commissionMaxValue)
                .setType(typeValue)
                .build()
        )
    }

    fun trackScreen() {
        gA4Tracking.logScreenView("pp_list")
    }

    /**
     * Sends the "pp_sort" event, mapping the sort key to its tracking type; any unknown key is
     * sent as "default".
     */
    private fun sendSortingTracking(value: String) {
        gA4Tracking.logEvent(
            "pp_sort",
            TrackingParamBuilder()
                .setType(
                    when (value) {
                        "yearsAsc" -> "years_since_registration_ascending"
                        "yearsDesc" -> "years_since_registration_descending"
                        "nameAsc" -> "name_ascending"
                        "nameDesc" -> "name_descending"
                        else -> "default"
                    }
                )
                .build()
        )
    }
}
