/*
 * Holds the immutable screen state for a paged list of hidden ads, with separate loading flags for
 * the first page and for later pages.
 */
package com.taltato.searcher.features.hiddenads

import com.taltato.searcher.data.adData.AdModel
import com.taltato.searcher.features.search.ui.DialogEvent
import com.taltato.searcher.features.share.ErrorEvent
import de.palm.composestateevents.StateEventWithContent
import de.palm.composestateevents.consumed

data class HiddenAdsViewState(
    val ads: List<AdModel> = emptyList(),
    val isLoading: Boolean = false,
    val errorEvent: ErrorEvent? = null,
    val dialogEvent: DialogEvent? = null,
    val toastEvent: StateEventWithContent<String> = consumed(),
    val endReached: Boolean = false,
    val page: Int = 1,
    val isBottomLoading: Boolean = false,
    val totalFound: Int = 0
)
