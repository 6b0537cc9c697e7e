/*
 * Logs a GA4 screen view named filter, but only when invoked while the bottom sheet is visible.
 */
package com.taltato.searcher.features.search.ui

import androidx.compose.material.ModalBottomSheetState

import com.taltato.searcher.tracking.ga4.GA4TrackingService

class FilterScreenTracking(
    private val fragment: SearchListFragmentC,
    private val modalBottomSheetState: ModalBottomSheetState
) {
    fun run() {
        // A hidden sheet logs nothing, so calling run while hidden has no effect.
        if (modalBottomSheetState.isVisible) {
            (fragment.vm.gA4Tracking as GA4TrackingService).logScreenView("filter")
        }
    }
}
