/*
 * Holds the state of the filter screen: the simple and advanced filter lists, the chosen
 * parameters, pending dialog events, location suggestions and sections, and the result counter
 * with its loading flag. Every field has a default, so FilterViewState() gives an empty state and
 * new states can be derived with copy.
 */
package com.taltato.searcher.features.filter.viewmodel

import com.taltato.searcher.config.service.LocationSection
import com.taltato.searcher.data.FilterItem
import com.taltato.searcher.features.autosuggest.service.model.Suggest
import com.taltato.searcher.features.search.ui.FilterInputDialogEvent
import com.taltato.searcher.features.search.ui.FilterMultiSelectDialogEvent
import com.taltato.searcher.features.search.ui.FilterSingleSelectDialogEvent
import com.taltato.searcher.features.search.ui.LocationDialogEvent
import com.taltato.searcher.features.search.ui.PickerDialogEvent
import java.util.Collections

/**
 * copy reuses the same list and map instances, so a change made through one state's filterParams
 * or ArrayLists shows in every copy; single calls on filterParams are synchronized.
 */
data class FilterViewState(
    val simpleFilters: ArrayList<FilterItem> = arrayListOf(),
    val advancedFilters: ArrayList<FilterItem> = arrayListOf(),
    val valueSet: Map<String, List<LinkedHashMap<String, String>>>? = null,
    val filterParams: MutableMap<String, Any> = Collections.synchronizedMap(linkedMapOf()),
    val singleSelectDialogEvent: FilterSingleSelectDialogEvent? = null,
    val multiSelectDialogEvent: FilterMultiSelectDialogEvent? = null,
    val inputDialogEvent: FilterInputDialogEvent? = null,
    val pickerDialogEvent: PickerDialogEvent? = null,
    val locationDialogEvent: LocationDialogEvent? = null,
    val suggests: ArrayList<Suggest> = arrayListOf(),
    val filterLocations: ArrayList<Suggest> = arrayListOf(),
    val locationSuggests: List<Suggest>? = null,
    val locationIds: ArrayList<String> = arrayListOf(),
    val locationSections: ArrayList<LocationSection> = arrayListOf(),
    val resultCounter: Int? = null,
    val isLoadingSearchCount: Boolean = false,
    val showPremiumPartnerLocations: Boolean = false
)
