/*
 * Suspending action that animates the chip list to the item whose index equals the current number
 * of filter locations.
 */
package com.taltato.searcher.features.partner.ui.view

import androidx.compose.foundation.lazy.LazyListState
import com.taltato.searcher.features.partner.ui.viewmodel.PartnerListViewState
import kotlinx.coroutines.CoroutineScope

internal class ScrollToLastLocation(
    private val listState: LazyListState,
    private val viewState: PartnerListViewState
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The count is read when this runs, so three locations scroll to index 3.
        listState.animateScrollToItem(viewState.filterLocations.size)
    }
}
