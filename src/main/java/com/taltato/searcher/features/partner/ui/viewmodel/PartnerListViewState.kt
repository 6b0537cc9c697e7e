/*
 * Immutable UI state for a paged, filterable partner list, holding loaded partners, suggestions,
 * paging counters and the active filter and sort choices.
 */
package com.taltato.searcher.features.partner.ui.viewmodel

import com.taltato.searcher.features.autosuggest.service.model.Suggest
import com.taltato.searcher.features.partner.service.dto.PartnerModel
import com.taltato.searcher.features.search.ui.DialogEvent
import com.taltato.searcher.features.share.ErrorEvent

/**
 * Defaults describe an unfiltered first page: page 1, nothing found, no locations, empty name, the
 * "Mindegy" commission value and the "default" sorting key.
 */
data class PartnerListViewState(
    val partners: List<PartnerModel> = emptyList(),
    val suggests: ArrayList<Suggest> = arrayListOf(),
    val isLoading: Boolean = false,
    val errorEvent: ErrorEvent? = null,
    val dialogEvent: DialogEvent? = null,
    val endReached: Boolean = false,
    val page: Int = 1,
    val isBottomLoading: Boolean = false,
    val totalFound: Int = 0,
    val locationIds: ArrayList<String> = arrayListOf(),
    val filterLocations: ArrayList<Suggest> = arrayListOf(),
    val filterPartnerName: String = "",
    val filterMaxCommission: String = "Mindegy",
    val selectedSortingKey: String = "default",
    val locationSuggests: List<Suggest>? = null
)
