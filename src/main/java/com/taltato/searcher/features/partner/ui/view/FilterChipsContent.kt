/*
 * Supplies the row of filter chips as content for a lazy list. Each time it is invoked, it
 * registers one item per entry in viewState.filterLocations and renders each through
 * FilterChipItem with that item's index.
 */
package com.taltato.searcher.features.partner.ui.view

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.lazy.LazyListScope
import com.taltato.searcher.features.partner.ui.viewmodel.PartnerListViewState

@ExperimentalFoundationApi
internal class FilterChipsContent(
    private val viewState: PartnerListViewState,
    private val fragment: PartnerListFragment
) : (LazyListScope) -> Unit {
    override fun invoke(lazyRowItems: LazyListScope) {
        with(lazyRowItems) {
            // FilterLocationKey makes each item's key equal to its index. An empty location list
            // adds no items.
            items(
                count = viewState.filterLocations.size,
                key = FilterLocationKey,
                itemContent = { index ->
                    FilterChipItem(
                        viewState = viewState,
                        fragment = fragment,
                        index = index
                    )
                }
            )
        }
    }
}
