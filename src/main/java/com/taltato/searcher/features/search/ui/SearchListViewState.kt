/*
 * Holds, as one immutable data class, what the search list screen shows: ads, premium partners,
 * loading flags, one-shot events and paging position, changed by copying with new values.
 */
package com.taltato.searcher.features.search.ui

import com.taltato.searcher.data.adData.AdModel
import com.taltato.searcher.features.autosuggest.service.model.Suggest
import com.taltato.searcher.features.partner.service.dto.PartnerModel
import com.taltato.searcher.features.searchSaving.SavedSearchObject
import com.taltato.searcher.features.share.ErrorEvent
import de.palm.composestateevents.StateEventWithContent
import de.palm.composestateevents.consumed

/**
 * With every default this is the starting state: no ads, page 1, nothing loading, and both event
 * fields consumed, so no save-search or toast event is pending until one is triggered.
 */
data class SearchListViewState(
    val ads: List<AdModel> = emptyList(),

    val premiumPartners: List<PartnerModel>? = null,
    val partnerLoading: Boolean = false,
    val partnerTotalFound: Int = 0,


    val isLoading: Boolean = false,
    val errorEvent: ErrorEvent? = null,

    val dialogEvent: DialogEvent? = null,
    val saveSearchEvent: StateEventWithContent<SavedSearchObject> = consumed(),
    val toastEvent: StateEventWithContent<String> = consumed(),

    val endReached: Boolean = false,
    val page: Int = 1,
    val isBottomLoading: Boolean = false,

    val totalFound: Int = 0,

    val selectedSortingKey: String = "",

    val adverticumModel: AdverticumModelC?=null,

    val locationIdsForPP: List<String>? = null,
    val locationSuggests: List<Suggest>? = null,
)
