/*
 * Immutable snapshot of the debug screen; the defaults mean a fresh state shows no dialog and no
 * toast.
 */
package com.taltato.searcher.features.testDebug

import com.taltato.searcher.features.search.ui.DialogEvent

import de.palm.composestateevents.StateEventWithContent
import de.palm.composestateevents.consumed

data class DebugViewState(
    val isLoading: Boolean = false,
    val dialogEvent: DialogEvent? = null,
    val toastEvent: StateEventWithContent<String> = consumed(),
)
