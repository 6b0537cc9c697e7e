/*
 * Holds the state of the search filter screen in one StateFlow and turns the chosen filter params
 * into a search URL slug whose hit count is fetched in the background. initFilter loads the search
 * config, restores the last saved params from SettingsManager, builds a URL from them with
 * generateUrlFromParams and requests the count. Later edits go through changeParam, which copies
 * the param map, may request a new count, and writes a new state copy. Dialogs are shown by
 * putting an event into the state and cleared by the matching consume call. applyFilterOnSearch
 * hands the params to FilterProcessor and, once it calls back, stores the last URL and saves a
 * history entry.
 */
package com.taltato.searcher.features.filter.viewmodel

import android.text.TextUtils
import android.util.Pair
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.taltato.searcher.config.domain.LoadSearchConfigUseCase
import com.taltato.searcher.config.domain.LoadSearcherLocationsUseCase
import com.taltato.searcher.data.FilterItem
import com.taltato.searcher.data.Range
import com.taltato.searcher.data.adData.domain.AdUseCases
import com.taltato.searcher.features.autosuggest.AutoSuggestTracking
import com.taltato.searcher.features.autosuggest.domain.FetchAutoSuggestsUseCase
import com.taltato.searcher.features.autosuggest.service.model.Coordinate
import com.taltato.searcher.features.autosuggest.service.model.LocationDefault
import com.taltato.searcher.features.autosuggest.service.model.Suggest
import com.taltato.searcher.features.autosuggest.service.model.actionBarString
import com.taltato.searcher.features.autosuggest.service.model.urlString
import com.taltato.searcher.features.filter.FilterParams
import com.taltato.searcher.features.filter.processor.FilterProcessor
import com.taltato.searcher.features.filter.processor.SearchHistoryProcessor
import com.taltato.searcher.features.filter.processor.SearchUrlProcessor
import com.taltato.searcher.features.filter.processor.makeLinkSpinner
import com.taltato.searcher.features.search.ui.FilterInputDialogEvent
import com.taltato.searcher.features.search.ui.FilterMultiSelectDialogEvent
import com.taltato.searcher.features.search.ui.FilterSingleSelectDialogEvent
import com.taltato.searcher.features.search.ui.LocationDialogEvent
import com.taltato.searcher.features.search.ui.PickerDialogEvent
import com.taltato.searcher.features.searchHistory.SearchHistory
import com.taltato.searcher.features.searchHistory.data.SearchHistoryRepository
import com.taltato.searcher.settings.SettingsManager
import com.taltato.searcher.tracking.ga4.GA4Tracking
import com.taltato.searcher.tracking.ga4.TrackingParamBuilder
import com.taltato.searcher.util.ext.ifEmptyNull
import com.skydoves.sandwich.ApiResponse
import java.net.URLEncoder
import java.util.Collections
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.update
import timber.log.Timber

class FilterViewModelC(
    private val filterProcessor: FilterProcessor,
    private val searchHistoryProcessor: SearchHistoryProcessor,
    private val searchUrlProcessor: SearchUrlProcessor,
    private val loadSearchConfigUseCase: LoadSearchConfigUseCase,
    private val searchHistoryRepository: SearchHistoryRepository,
    private val fetchAutoSuggestsUseCase: FetchAutoSuggestsUseCase,
    private val loadSearcherLocationsUseCase: LoadSearcherLocationsUseCase,
    private val adUseCases: AdUseCases,
    val gA4Tracking: GA4Tracking,
) : ViewModel() {

    /**
     * Single source of UI state; changes are made by replacing the whole FilterViewState with a
     * copy, either through filterState or through update inside IO coroutines.
     */
    private val _stateStream = MutableStateFlow(FilterViewState())
    val stateStream: StateFlow<FilterViewState> = _stateStream.asStateFlow()

    /**
     * Keeps the last typed query, set in fetchLocationSuggests, so it can be reported together
     * with the suggest the user picks.
     */
    private val autoSuggestTracking: AutoSuggestTracking = AutoSuggestTracking(gA4Tracking)

    /**
     * Handle to the running count request, kept so loadSearchResultCount can cancel it when a
     * newer request starts.
     */
    private var countJob: Job? = null

    /**
     * Starts loading the config as soon as the ViewModel is created, before the UI first collects
     * stateStream.
     */
    init {
        initFilter()
    }

    /**
     * Read-copy-write shorthand used by main-thread code; background coroutines use
     * _stateStream.update instead.
     */
    internal var filterState: FilterViewState
        get() = _stateStream.value
        set(value) {
            _stateStream.value = value
        }

    fun initFilter() {
        // Drops any old count and shows loading until the config-driven count arrives.
        filterState = filterState.copy(resultCounter = null, isLoadingSearchCount = true)

        viewModelScope.launch {

            // collectLatest cancels unfinished work from a previous config emission, so each new
            // config rebuilds the filters and params from scratch.
            loadSearchConfigUseCase.execute().collectLatest { config ->

                val lastModelJson = SettingsManager.lastModelJson
                // Insertion order from the saved JSON decides the order of URL parts, and the
                // synchronized wrapper is what generateUrlFromParams locks while iterating.
                val filterParams = Collections.synchronizedMap(LinkedHashMap<String, Any>())
                val type = object : TypeToken<Map<String, Any>>() {}.type
                // Gson parsing into Map<String, Any> yields nested JSON objects as maps and
                // numbers as Double; an absent or empty saved model falls back to the fixed
                // listing_type/property_type JSON.
                filterParams.putAll(
                    Gson().fromJson<Map<String, Any>>(
                        lastModelJson.ifEmptyNull() ?: "{\"listing_type\":\"elado\",\"property_type\":\"lakas\"}",
                        type
                    )
                )
                // With no config both lists are empty, so generateUrlFromParams matches no key and
                // returns an empty string, and the count is requested for that empty URL.
                val simpleFilters = config?.filterFormSimple ?: arrayListOf()
                val advancedFilters = config?.filterFormAdvanced ?: arrayListOf()
                val url = generateUrlFromParams(filterParams, simpleFilters, advancedFilters)

                loadSearchResultCount(url)

                filterState = filterState.copy(
                    simpleFilters = simpleFilters,
                    advancedFilters = advancedFilters,
                    valueSet = config?.adValues,
                    filterParams = filterParams
                )
            }
        }
    }

    /**
     * Success stores the count and any failure clears it. A newer request cancels the previous
     * one.
     */
    internal fun loadSearchResultCount(url: String) {
        // Cancelling here means only the latest URL's count can reach the state.
        countJob?.cancel()
        countJob = viewModelScope.launch(Dispatchers.IO) {
            val result = adUseCases.searchCount(url)
            // A job cancelled while searchCount was running stops here, so an older response
            // cannot overwrite the count of a newer request.
            ensureActive()
            if (result is ApiResponse.Success) {
                _stateStream.update { it.copy(resultCounter = result.data.totalFound, isLoadingSearchCount = false) }
            }

            if (result is ApiResponse.Failure) {
                _stateStream.update { it.copy(resultCounter = null, isLoadingSearchCount = false) }
            }
        }
    }

    /**
     * Joins the range into a hyphenated slug, putting the smaller bound first. Example: min 80,
     * max 20 gives "20-80-" plus the getDepPost text; only max 50 gives "50-", the getDepPost
     * text, then "-" and postFixMax; min equal to max (30) gives "30-" plus the getDepPost text.
     */
    private fun FilterItem.makeLinkRange(range: Range, params: Map<String, Any>): String {
        val append = getDepPost(params)

        return when {
            range.min == null -> TextUtils.join("-", listOf(range.max, append, postFixMax))
            range.max == null -> TextUtils.join("-", listOf(range.min, append, postFixMin))
            range.min == range.max -> TextUtils.join("-", listOf(range.min, append))
            else -> if (range.min!! <= range.max!!) {
                TextUtils.join("-", listOf(range.min, range.max, append))
            } else {
                TextUtils.join("-", listOf(range.max, range.min, append))
            }
        }
    }

    /**
     * Builds the URL slug from the params that have a matching config filter, joining the parts
     * with "+". Parts follow the iteration order of params, and the linked set drops repeated
     * parts. Example: parts "a", "b" and "a" again give "a+b".
     */
    internal fun generateUrlFromParams(
        params: Map<String, Any>,
        simpleFilters: ArrayList<FilterItem>,
        advancedFilters: ArrayList<FilterItem>
    ): String {
        val parts = linkedSetOf<String>()
        val allFilters = arrayListOf<FilterItem>().apply {
            addAll(simpleFilters)
            addAll(advancedFilters)
        }

        // Keys are filter ids, so when an advanced filter shares an id with a simple one, the
        // advanced filter overwrites it here.
        val map = mutableMapOf<String, FilterItem>()
        allFilters.forEach {
            map[it.id] = it
        }

        // A Collections.synchronizedMap uses itself as its lock and must be held during iteration;
        // initFilter and changeParam pass such maps.
        synchronized(params) {
            params.forEach { entry ->
                val key = entry.key
                // Params without a config filter, such as stale keys from a saved model,
                // contribute nothing.
                val filterItem = map[key] ?: return@forEach  // key is not config id

                val value = entry.value

                when (filterItem.type) {
                    FilterItem.TYPE_LOCATION -> {
                        FilterItem.castDefault(value, LocationDefault::class.java)?.let { loc ->
                            val urlParts = loc.urlString()
                            // A location whose urlString is empty adds no part.
                            if (!TextUtils.isEmpty(urlParts)) parts.add(urlParts)
                        }
                    }

                    FilterItem.TYPE_CHECKBOX -> {
                        // Only a true checkbox adds its url; false adds nothing, and a missing url
                        // adds an empty part.
                        FilterItem.castDefault(value, Boolean::class.java)?.let { values ->
                            when (values) {
                                true -> {
                                    filterItem.url.let {
                                        parts.add(it ?: "")
                                    }
                                }

                                else -> {}
                            }
                        }
                    }

                    FilterItem.TYPE_SINGLE_SELECT -> {
                        // The stored value is used as the slug part directly and must be a String
                        // for this cast.
                        parts.add(value as String)
                    }

                    FilterItem.TYPE_SPINNER -> { //spinner
                        // The anonymous TypeToken carries the generic Pair<String, String> type,
                        // which a plain class literal cannot express.
                        FilterItem.castDefault<Pair<String, String>>(value, object : TypeToken<Pair<String, String>>() {}.type)?.let {
                            parts.add(makeLinkSpinner(filterItem, it))
                        }
                    }

                    FilterItem.TYPE_TEXT_FIELD -> {
                        FilterItem.castDefault(value, String::class.java)?.let { values ->
                            when {
                                // The prefix is glued on without a separator: preFix "p" and value
                                // "v" give "pv".
                                filterItem.preFix != null -> parts.add(filterItem.preFix + values)
                                else -> parts.add(values)
                            }
                        }
                    }

                    FilterItem.TYPE_SEGMENTED -> {
                        FilterItem.castDefault(value, String::class.java)?.let { values ->
                            when {
                                // postFixMin wins over postFix alone: value "v" gives "v-" +
                                // postFix + "-" + postFixMin; with only postFix it is "v-" +
                                // postFix.
                                filterItem.postFixMin != null -> parts.add(TextUtils.join("-",listOf(values,filterItem.postFix,filterItem.postFixMin)))
                                filterItem.postFix != null -> parts.add("$values-${filterItem.postFix}")
                                else -> parts.add(values)
                            }
                        }
                    }

                    FilterItem.TYPE_MULTI_SELECT -> { // multi select
                        // Each selected key becomes its own part; an empty array adds nothing.
                        FilterItem.castDefault<Array<String>>(value, object : TypeToken<Array<String>>() {}.type)?.let {
                            if (it.isNotEmpty()) {
                                parts.addAll(it.toList())
                            }
                        }
                    }

                    FilterItem.TYPE_RANGE, FilterItem.TYPE_RANGE_SINGLE -> { // ranges
                        // A value that cannot be read as a Range is logged and skipped, and the
                        // remaining params are still processed.
                        try {
                            FilterItem.castDefault(value, Range::class.java)?.let {
                                if (it.hasValue()) {
                                    // Unlike the text field, a range prefix is joined to the range
                                    // slug with a hyphen.
                                    val preFix = if (filterItem.preFix != null) filterItem.preFix + "-" else ""
                                    // The full params map is passed on so getDepPost can take
                                    // other filters' values into account.
                                    parts.add(preFix + filterItem.makeLinkRange(it, params))
                                }
                            }
                        } catch (ex: ClassCastException) {
                            Timber.e(ex, "${this::class.java.simpleName}: Cannot be casted: $value")
                        }
                    }

                    FilterItem.TYPE_RADIO_BUTTON -> {
                        parts.add(value as String)
                    }

                    else -> {
                        // Filter types not handled above are logged and left out of the URL.
                        Timber.d(this::class.java.simpleName, "unknownItem: $filterItem")
                    }
                }
            }
        }
        return TextUtils.join("+", parts)
    }

    /**
     * Defaults take the first key of the first map under listing_type and property_type. Example:
     * a listing_type entry [{"k": "Label"}] gives listing_type = "k". Without a value set the
     * result is an empty map.
     */
    private fun getDefaultFilterParams(valueSet: Map<String, List<LinkedHashMap<String, String>>>?): MutableMap<String, Any> {
        val filterParams = mutableMapOf<String, Any>()
        if (valueSet != null) {
            filterParams["listing_type"] = valueSet["listing_type"]!!.first().keys.elementAt(0)
            filterParams["property_type"] = valueSet["property_type"]!!.first().keys.elementAt(0)
        }
        return filterParams
    }

    /**
     * Copies the params into a new synchronized LinkedHashMap so the previous state's map is not
     * mutated and the state gets a new instance. An existing key keeps its position; a new key
     * goes last, which moves its part to the end of the URL. A null value removes the key. The
     * count, when needResult is set, is computed from the new map before the state is written.
     */
    private fun changeParam(key: String, value: Any?, needResult: Boolean = false) {
        val simpleFilters = filterState.simpleFilters
        val advancedFilters = filterState.advancedFilters
        val map = Collections.synchronizedMap(LinkedHashMap<String, Any>())
        filterState.filterParams.forEach {
            map[it.key] = it.value
        }
        if (value == null) {
            map.remove(key)
            if (needResult) loadSearchResultCount(generateUrlFromParams(map, simpleFilters, advancedFilters))
        } else {
            map[key] = value
            if (needResult) loadSearchResultCount(generateUrlFromParams(map, simpleFilters, advancedFilters))
        }
        filterState = filterState.copy(filterParams = map)
    }

    /**
     * For a non-null value, every filter that is hidden under the current params or depends on key
     * is cleared first, then key is set and one count is requested. Visibility is judged against
     * the params captured before these removals, and each removeParam replaces the state, so the
     * final changeParam starts from the cleaned map. A null value only removes key, without
     * clearing dependents.
     */
    fun handleDependenciesAndChangeParam(key: String, value: Any?) {
        (value?.let { key } ?: null)?.let {
            val currentParams = filterState.filterParams
            for (filter in filterState.simpleFilters) {
                if (!filter.needShow(currentParams)
                    || filter.domainsDependFromId(it)
                    || filter.isAnyDependFromId(it)
                ) {
                    removeParam(filter.id)
                }
            }
            for (filter in filterState.advancedFilters) {
                if (!filter.needShow(currentParams)
                    || filter.domainsDependFromId(it)
                    || filter.isAnyDependFromId(it)
                ) {
                    removeParam(filter.id)
                }
            }
        }
        changeParam(key, value, needResult = true)
    }

    private fun removeParam(key: String) {
        // No count request here; the caller's final changeParam requests one after all removals.
        changeParam(key, null)
    }

    /**
     * Clears the location param with a new count, together with the chosen location chips and
     * location ids.
     */
    fun resetLocation() {
        changeParam("location", null, needResult = true)
        filterState = filterState.copy(
            filterLocations = arrayListOf(),
            locationIds = arrayListOf()
        )
    }

    /**
     * The default params are compared by map equality, so a count is only requested when resetting
     * actually changes the params; the location lists are cleared in either case.
     */
    fun resetAllParams() {
        val filterParams = getDefaultFilterParams(filterState.valueSet)
        if (filterState.filterParams != filterParams) {
            loadSearchResultCount(generateUrlFromParams(filterParams, filterState.simpleFilters, filterState.advancedFilters))
        }
        filterState = filterState.copy(
            filterParams = filterParams,
            filterLocations = arrayListOf(),
            locationIds = arrayListOf()
        )
    }

    /**
     * onFinished is only invoked when a sorting key was passed. The history save runs in
     * GlobalScope, so it is not cancelled when this ViewModel is cleared.
     */
    fun applyFilterOnSearch(sorting: String? = null, onFinished: (() -> Unit)? = null) {
        resetPreviousSearch()
        sorting?.let {
            searchUrlProcessor.setSortingKey(it)
        }

        filterProcessor.generateSearchUrlFromParams(filterState.filterParams) {
            searchUrlProcessor.saveLastUrl(filterState.filterParams)
            sorting?.let {
                onFinished?.invoke()
            }
            GlobalScope.launch {
                saveHistory()
            }
        }

    }

    private fun resetPreviousSearch() {
        filterProcessor.reset(FilterParams.get)
    }

    /**
     * The query is URL-encoded as UTF-8, so a space is sent as "+". An empty success is replaced
     * by a single placeholder Suggest with id "0"; a failure leaves the current suggests as they
     * are.
     */
    fun fetchLocationSuggests(query: String) {
        autoSuggestTracking.lastTypeString = query
        val encode = URLEncoder.encode(query, "utf-8")
        viewModelScope.launch(Dispatchers.IO) {
            val result = fetchAutoSuggestsUseCase.execute(encode, arrayListOf())
            if (result is ApiResponse.Success) {
                val list = arrayListOf<Suggest>()
                if (result.data.isEmpty()) {
                    list.add(Suggest("0", "Nincs találat", null, null, null, null))
                } else {
                    list.addAll(result.data)
                }
                _stateStream.update { it.copy(suggests = list) }
            }
            if (result is ApiResponse.Failure.Error) {
            }
            if (result is ApiResponse.Failure) {
            }
        }
    }

    fun clearSuggestList() {
        filterState = filterState.copy(suggests = arrayListOf())
    }

    /**
     * Removes every entry equal to location and keeps locationSuggests and locationIds in line
     * with the remaining list.
     */
    fun removeLocation(location: Suggest) {
        viewModelScope.launch {
            val list = arrayListOf<Suggest>()
            filterState.filterLocations.filter { it != location }.forEach {
                list.add(it)
            }
            filterState = filterState.copy(
                filterLocations = list,
                locationSuggests = list,
                locationIds = ArrayList(list.map { it.id })
            )
        }
    }

    /**
     * Replaces the "near" entry at its own position. Example: [A, near, B] plus L gives [A, L, B];
     * with no "near" entry L is appended. If L is already present, the "near" entry is still
     * removed and L is not added again. removeAt changes the current state's list in place before
     * the copy is written.
     */
    fun addMapLocationToFilter(location: Suggest) {
        viewModelScope.launch {
            val list = arrayListOf<Suggest>()
            var index = -1

            // The labelled run lets the lambda stop at the first "near" entry instead of scanning
            // the whole list.
            kotlin.run loop@{
                filterState.filterLocations.forEachIndexed { idx, suggest ->
                    if (suggest.id == "near") {
                        index = idx
                        return@loop
                    }
                }
            }

            if (index != -1) {
                filterState.filterLocations.removeAt(index)
            }

            filterState.filterLocations.forEach {
                list.add(it)
            }

            if (!list.contains(location)) {
                if (index != -1) {
                    list.add(index, location)
                } else {
                    list.add(location)
                }
            }
            filterState = filterState.copy(filterLocations = list)
        }
    }

    /**
     * The selection is tracked even when the location is already in the list; the list only grows
     * when no equal entry exists.
     */
    fun addLocationToFilter(location: Suggest, position: Int? = null) {
        viewModelScope.launch {
            trackSuggestAdded(location, position)
            val list = arrayListOf<Suggest>()
            filterState.filterLocations.forEach {
                list.add(it)
            }
            if (!list.contains(location)) {
                list.add(location)
            }
            filterState = filterState.copy(filterLocations = list)
        }
    }

    private fun trackSuggestAdded(suggest: Suggest, position: Int?) {
        autoSuggestTracking.trackSelectedSuggest(position, suggest)
    }


    /**
     * Every emission replaces the location sections, with null becoming an empty list.
     */
    fun loadSearcherLocations() {
        viewModelScope.launch {
            loadSearcherLocationsUseCase.execute().collect { locations ->
                filterState = filterState.copy(locationSections = locations ?: arrayListOf())
            }
        }
    }

    /**
     * Nothing is saved when the processor has no description. Any failure while building or saving
     * the entry is logged and not rethrown.
     */
    internal suspend fun saveHistory() {
        try {
            if (TextUtils.isEmpty(searchHistoryProcessor.description))
                return

            val searchHistory = SearchHistory(
                url = searchUrlProcessor.lastUrl,
                name = searchHistoryProcessor.name,
                description = searchHistoryProcessor.description,
                paramsJson = Gson().toJson(searchHistoryProcessor.map),
                modified = Date().time
            )
            searchHistoryRepository.saveHistory(searchHistory)
        } catch (ex: Exception) {
            Timber.e(ex, "HistorySaveUnsuccessful")
        }
    }

    /**
     * Merges all maps stored under the filter's id into one insertion-ordered map, where a later
     * duplicate key overwrites the label but keeps the first position, then lets the filter narrow
     * it by the current params.
     */
    fun getFilteredValueSet(filterItem: FilterItem, filterParams: Map<String, Any>): LinkedHashMap<String, String> {
        val input = LinkedHashMap<String, String>()
        filterState.valueSet?.let {
            if (it.containsKey(filterItem.id) && it[filterItem.id] != null) {
                it[filterItem.id]!!.forEach { stringStringMap ->
                    input.putAll(stringStringMap)
                }
            }
        }
        return filterItem.getFilteredValueSet(input, filterParams)
    }

    /**
     * Returns the first key of the first map stored under key, the same choice
     * getDefaultFilterParams makes.
     */
    fun getResetValue(key: String): String {
        return filterState.valueSet?.getValue(key)?.first()?.keys?.elementAt(0) as String
    }

    /**
     * Keeps the entry whose key equals the current param value; keys are unique, so the result
     * holds at most one entry. It is null when nothing matches or the param is not a String.
     */
    fun getCurrentSelection(values: LinkedHashMap<String, String>, filterItemId: String, filterParams: MutableMap<String, Any>): LinkedHashMap<String, String>? {
        val map = LinkedHashMap<String, String>()
        values.forEach { entry ->
            if (entry.key == filterParams[filterItemId] as? String?) {
                map[entry.key] = entry.value
            }
        }
        return map.takeIf { it.isNotEmpty() }
    }

    /**
     * Maps selected keys to their labels in the order of currentKeys. Example: keys ["a"] with
     * values [("a","A"), ("b","B")] give ["A"]; null keys give an empty list.
     */
    fun getCurrentValuesByKeys(currentKeys: Array<String>?, selectableValues: ArrayList<kotlin.Pair<String, String>>): List<String> {
        val list = arrayListOf<String>()
        currentKeys?.forEach { key ->
            selectableValues.forEach { item ->
                if (item.first == key) {
                    list.add(item.second)
                }
            }
        }
        return list
    }

    /**
     * Reverse of getCurrentValuesByKeys: labels ["B"] with the same values give ["b"].
     */
    fun getCurrentKeysByValues(checkedValues: List<String>, selectableValues: ArrayList<kotlin.Pair<String, String>>): List<String> {
        val list = arrayListOf<String>()
        if (checkedValues.isNotEmpty()) {
            checkedValues.forEach { key ->
                selectableValues.forEach { item ->
                    if (item.second == key) {
                        list.add(item.first)
                    }
                }
            }
        }
        return list
    }

    fun getCurrentRange(value: Map<String, Range>?): Range? {
        return value?.let { FilterItem.castDefault(it, Range::class.java) }
    }

    fun getCurrentLocation(value: Any?): LocationDefault? {
        return value?.let { FilterItem.castDefault(it, LocationDefault::class.java) }
    }

    /**
     * The UI shows the dialog while the event is set and must call consumeSingleSelectDialog
     * afterwards so a later collection does not show it again.
     */
    fun showSingleSelectDialog(
        filterItemId: String,
        filterItemLabel: String,
        currentValue: LinkedHashMap<String, String>?,
        selectableValues: LinkedHashMap<String, String>,
    ) {
        filterState = filterState.copy(
            singleSelectDialogEvent = FilterSingleSelectDialogEvent(
                filterItemId = filterItemId,
                filterItemLabel = filterItemLabel,
                currentValue = currentValue,
                selectableValues = selectableValues
            )
        )
    }

    fun consumeSingleSelectDialog() {
        viewModelScope.launch {
            filterState = filterState.copy(singleSelectDialogEvent = null)
        }
    }

    fun showMultiSelectDialog(
        filterItemId: String,
        filterItemLabel: String,
        selectableValues: ArrayList<kotlin.Pair<String, String>>,
    ) {
        filterState = filterState.copy(
            multiSelectDialogEvent = FilterMultiSelectDialogEvent(
                filterItemId = filterItemId,
                filterItemLabel = filterItemLabel,
                selectableValues = selectableValues
            )
        )
    }

    fun consumeMultiSelectDialog() {
        viewModelScope.launch {
            filterState = filterState.copy(multiSelectDialogEvent = null)
        }
    }

    fun showInputDialog(
        filterItemId: String,
        filterItemLabel: String,
        currentText: String,
        placeHolder: String,
    ) {
        filterState = filterState.copy(
            inputDialogEvent = FilterInputDialogEvent(
                filterItemId = filterItemId,
                filterItemLabel = filterItemLabel,
                currentText = currentText,
                placeHolder = placeHolder
            )
        )
    }

    fun consumeInputDialog() {
        viewModelScope.launch {
            filterState = filterState.copy(inputDialogEvent = null)
        }
    }


    /**
     * Rebuilds the location chips from the location param: each stored suggest, then a synthetic
     * "near" entry when a box is set, using 0.0 for a missing center. Without a location param the
     * state is left unchanged.
     */
    fun setFilterLocations() {
        val currentLocation = getCurrentLocation(filterState.filterParams["location"])
        val list = arrayListOf<Suggest>()
        currentLocation?.let {
            it.suggests?.let {
                list.addAll(it.values)
            }
            if (currentLocation.box != null) {
                val near = Suggest(
                    id = "near",
                    labelFormatted = currentLocation.actionBarString(),
                    urlPart = currentLocation.urlString(),
                    appendix = "",
                    coordinate = Coordinate(
                        lat = currentLocation.center?.latitude ?: 0.0,
                        lon = currentLocation.center?.longitude ?: 0.0
                    ),
                    category = "near"
                )
                list.add(near)
            }
            filterState = filterState.copy(
                filterLocations = list,
            )
        }

    }

    fun showPickerDialog(
        filterItemId: String,
        filterItemLabel: String,
        currentMinValue: LinkedHashMap<String, String>?,
        currentMaxValue: LinkedHashMap<String, String>?,
        selectableValues: List<LinkedHashMap<String, String>>,
    ) {
        filterState = filterState.copy(
            pickerDialogEvent = PickerDialogEvent(
                filterItemId = filterItemId,
                filterItemLabel = filterItemLabel,
                currentMinValue = currentMinValue,
                currentMaxValue = currentMaxValue,
                selectableValues = selectableValues
            )
        )
    }

    fun consumePickerDialog() {
        viewModelScope.launch {
            filterState = filterState.copy(pickerDialogEvent = null)
        }
    }

    fun showLocationDialog(
        filterItemId: String,
        filterItemLabel: String,
    ) {
        filterState = filterState.copy(
            locationDialogEvent = LocationDialogEvent(
                filterItemId = filterItemId,
                filterItemLabel = filterItemLabel,
            )
        )
    }

    fun consumeLocationDialog() {
        viewModelScope.launch {
            filterState = filterState.copy(locationDialogEvent = null)
        }
    }

    fun updateUiState(showPremiumPartnerLocations: Boolean) {
        filterState = filterState.copy(showPremiumPartnerLocations = showPremiumPartnerLocations)
    }

    /**
     * Narrows the location ids to just this one id.
     */
    fun setPremiumPartner(id: String) {
        filterState = filterState.copy(locationIds = arrayListOf(id))
    }

    /**
     * Takes the ids from the keys of the stored location suggests, or an empty list when there are
     * none.
     */
    fun getGmapsLocationInfoIdsForPP() {
        val suggests = getCurrentLocation(filterState.filterParams["location"])?.suggests
        filterState = filterState.copy(locationIds = ArrayList(suggests?.keys ?: emptySet()))
    }

    /**
     * Fetches suggests for the current locationIds with an empty query; the returned Job lets the
     * caller wait for or cancel it, and a failure leaves locationSuggests unchanged.
     */
    fun getAutoSuggest(): Job = viewModelScope.launch(Dispatchers.IO) {
        val result = fetchAutoSuggestsUseCase.execute("", filterState.locationIds)
        if (result is ApiResponse.Success) _stateStream.update { it.copy(locationSuggests = result.data) }
    }

    fun trackSearch() {
        gA4Tracking.logEvent(
            "search",
            TrackingParamBuilder()
                .setAction("submit_search")
                .setButton("app_search")
                .build()
        )
    }
}
