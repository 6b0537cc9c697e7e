package com.taltato.searcher.features.adSaved.ui.viewmodel

import com.taltato.searcher.event.SearchEvent
import com.taltato.searcher.features.adObservers.data.AdObserver
import com.taltato.searcher.features.search.ui.DialogEvent
import com.taltato.searcher.features.search.ui.NameDialogEvent
import com.taltato.searcher.features.search.ui.RatingDialogEvent
import com.taltato.searcher.features.share.ErrorEvent
import de.palm.composestateevents.StateEventWithContent
import de.palm.composestateevents.consumed

/**
 * Both lists hold AdObserver and default to empty, so there is no separate not-loaded value here;
 * toast and searchEvent start consumed, so a fresh state triggers neither.
 */
data class SavedSearchesViewState(
    val isLoading: Boolean = false,
    val savedSearches: List<AdObserver> = listOf(),
    val adObservers: List<AdObserver> = listOf(),
    val nameDialogEvent: NameDialogEvent? = null,
    val permissionDialogEvent: DialogEvent? = null,
    val nameError: String? = null,
    val errorEvent: ErrorEvent? = null,
    val ratingDialogEvent: RatingDialogEvent? = null,
    val toast: StateEventWithContent<String> = consumed(),
    val searchEvent: StateEventWithContent<SearchEvent> = consumed(),
)
