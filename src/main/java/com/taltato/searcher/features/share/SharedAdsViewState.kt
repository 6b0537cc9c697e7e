/*
 * Immutable UI state for the shared-ads screen; every field has a default, so the empty
 * constructor gives no ads, nothing loading, no dialogs and no pending events.
 */
package com.taltato.searcher.features.share

import com.taltato.searcher.data.adData.AdModel
import com.taltato.searcher.features.search.ui.DialogEvent
import de.palm.composestateevents.StateEventWithContent
import de.palm.composestateevents.consumed

data class SharedAdsViewState(
    val ads: List<AdModel> = emptyList(),

    val isLoading: Boolean = false,
    val showInfoDialog: Boolean = false,

    val errorEvent: ErrorEvent? = null,
    val toastEvent: StateEventWithContent<String> = consumed(),
    val dialogEvent: DialogEvent? = null
)
