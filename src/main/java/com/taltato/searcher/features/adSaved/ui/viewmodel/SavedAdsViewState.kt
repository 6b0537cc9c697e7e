package com.taltato.searcher.features.adSaved.ui.viewmodel

import com.taltato.searcher.data.adData.AdModel
import com.taltato.searcher.features.search.ui.CommentDialogEvent
import com.taltato.searcher.features.search.ui.DialogEvent
import com.taltato.searcher.features.search.ui.RatingDialogEvent
import com.taltato.searcher.features.share.ErrorEvent
import de.palm.composestateevents.StateEventWithContent
import de.palm.composestateevents.consumed

/**
 * Default state: savedAds is null rather than empty, keeping "not set" apart from "no saved ads";
 * paging starts at page 1, and toast starts consumed so no toast fires.
 */
data class SavedAdsViewState(
    val isLoading: Boolean = false,
    val savedAds: MutableList<AdModel>? = null,
    val commentDialogEvent: CommentDialogEvent? = null,
    val dialogEvent: DialogEvent? = null,
    val errorEvent: ErrorEvent? = null,
    val ratingDialogEvent: RatingDialogEvent? = null,
    val endReached: Boolean = false,
    val page: Int = 1,
    val isNextLoading: Boolean = false,
    val totalFound: Int = 0,
    val toast: StateEventWithContent<String> = consumed(),
)
