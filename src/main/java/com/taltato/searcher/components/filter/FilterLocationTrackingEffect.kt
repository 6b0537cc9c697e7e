/*
 * Builds a suspending block, suited to a coroutine effect, that reads the tab index once per run
 * and logs one of two screen names through the view model's tracker.
 */
package com.taltato.searcher.components.filter

import androidx.compose.runtime.MutableIntState
import com.taltato.searcher.features.filter.viewmodel.FilterViewModelC
import kotlinx.coroutines.CoroutineScope

// Logs a screen view for the currently selected location tab
internal fun FilterLocationTrackingEffect(
    filterVm: FilterViewModelC,
    tabIndex: MutableIntState,
): suspend CoroutineScope.() -> Unit = {
    if (tabIndex.intValue == 0) {
        filterVm.gA4Tracking.logScreenView("filter_location_tag");
    }
    else {
        // Any index other than 0 lands here, so a third tab would also be logged as the map
        // screen.
        filterVm.gA4Tracking.logScreenView("filter_location_map");
    }
}
