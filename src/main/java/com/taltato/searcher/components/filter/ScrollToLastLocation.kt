/*
 * Suspends while the list animates to the index equal to the location count, one position past the
 * last location chip.
 */
package com.taltato.searcher.components.filter

import androidx.compose.foundation.lazy.LazyListState
import com.taltato.searcher.features.filter.viewmodel.FilterViewState

suspend fun scrollToLastLocation(
    listState: LazyListState,
    filterState: FilterViewState
) {
    listState.animateScrollToItem(filterState.filterLocations.size)
}
