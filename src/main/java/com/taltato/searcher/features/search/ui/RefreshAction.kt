/*
 * Starts a refresh in the given coroutine scope without blocking the click.
 */
package com.taltato.searcher.features.search.ui

import androidx.compose.runtime.MutableState

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class RefreshAction(
    private val scope: CoroutineScope,
    private val fragment: SearchListFragmentC,
    private val refreshing: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        // Each call launches its own RefreshRoutine, so rapid taps run overlapping routines that
        // each reset the refreshing flag.
        scope.launch {
            RefreshRoutine(fragment, refreshing).run()
        }
    }
}
