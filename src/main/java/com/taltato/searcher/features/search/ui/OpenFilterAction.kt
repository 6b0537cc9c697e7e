/*
 * Filter-button callback that hands the composition's coroutine scope and sheet state to the
 * fragment, which opens the filter bottom sheet.
 */
package com.taltato.searcher.features.search.ui

import androidx.compose.material.ModalBottomSheetState

import kotlinx.coroutines.CoroutineScope

class OpenFilterAction(
    private val fragment: SearchListFragmentC,
    private val scope: CoroutineScope,
    private val modalBottomSheetState: ModalBottomSheetState
) : () -> Unit {
    override fun invoke() {
        fragment.openFilter(scope, modalBottomSheetState)
    }
}
