/*
 * Immutable state for a filterable, paged list of ads. page starts at 1, and endReached and
 * totalFound track paging progress. Two flags separate the main load from bottom loading, and the
 * toast event starts consumed, so nothing shows until it is triggered.
 */
package com.taltato.searcher.features.partner.ui.viewmodel

import com.taltato.searcher.data.adData.AdModel
import com.taltato.searcher.features.share.ErrorEvent
import de.palm.composestateevents.StateEventWithContent
import de.palm.composestateevents.consumed

data class AssignmentListViewState(
    val bpId: Long? = null,
    val ads: List<AdModel> = listOf(),
    val filterListingType: Int? = null,
    val filterPropertyType: Int? = null,
    val isLoading: Boolean = false,
    val errorEvent: ErrorEvent? = null,
    val isBottomLoading: Boolean = false,
    val page: Int = 1,
    val totalFound: Int = 0,
    val endReached: Boolean = false,
    val toastEvent: StateEventWithContent<String> = consumed(),
)
