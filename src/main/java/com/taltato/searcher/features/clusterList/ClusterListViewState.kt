/*
 * Immutable screen state for a page-by-page ad list that is copied on each change, so the list,
 * its loading flags, one-shot events and paging counters always move together in one value.
 */
package com.taltato.searcher.features.clusterList

import com.taltato.searcher.data.adData.AdModel
import com.taltato.searcher.features.search.ui.DialogEvent
import com.taltato.searcher.features.share.ErrorEvent
import de.palm.composestateevents.StateEventWithContent
import de.palm.composestateevents.consumed

data class ClusterListViewState(
    val ads: List<AdModel> = emptyList(),
    val isLoading: Boolean = false,
    val errorEvent: ErrorEvent? = null,
    val dialogEvent: DialogEvent? = null,
    val toastEvent: StateEventWithContent<String> = consumed(),
    val endReached: Boolean = false,
    val page: Int = 1,
    val isBottomLoading: Boolean = false,
    val totalFound: Int = 0,
)
