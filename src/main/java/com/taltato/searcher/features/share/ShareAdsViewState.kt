/*
 * Shareable ads list state: loaded ads, paging, loading flags, result count and one-shot events.
 */
package com.taltato.searcher.features.share

import com.taltato.searcher.data.adData.AdModel
import de.palm.composestateevents.StateEventWithContent
import de.palm.composestateevents.consumed

data class ShareAdsViewState(
    val ads: List<AdModel> = emptyList(),
    val isLoading: Boolean = false,
    val showInfoDialog: Boolean = false,
    val endReached: Boolean = false,
    val page: Int = 1,
    val isBottomLoading: Boolean = false,
    val totalFound: Int = 0,
    val errorEvent: ErrorEvent? = null,
    val shareDialogEvent: StateEventWithContent<String> = consumed(),
)
