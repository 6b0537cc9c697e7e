/*
 * Immutable screen state for the observed ad list, holding the loaded ads, loading flags, paging
 * position, total count and one-shot error, dialog and toast events.
 */
package com.taltato.searcher.features.adObserverAdList.viewmodel

import com.taltato.searcher.data.adData.AdModel
import com.taltato.searcher.features.search.ui.DialogEvent
import com.taltato.searcher.features.share.ErrorEvent
import de.palm.composestateevents.StateEventWithContent
import de.palm.composestateevents.consumed

/**
 * The defaults describe an empty first page: page 1, no ads, and a consumed toast, so no toast is
 * pending.
 */
data class AdObserverAdListViewState(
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
