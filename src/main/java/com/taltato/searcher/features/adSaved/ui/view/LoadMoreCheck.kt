/*
 * Decides whether the saved-ads list should fetch more by reading the list's current layout and
 * the view state's end flag.
 */
package com.taltato.searcher.features.adSaved.ui.view

import androidx.compose.foundation.lazy.LazyListState

import com.taltato.searcher.features.adSaved.ui.viewmodel.SavedAdsViewState

internal class LoadMoreCheck(
    private val lazyListState: LazyListState,
    private val viewState: SavedAdsViewState,
) : () -> Boolean {

    override fun invoke(): Boolean {
        with(lazyListState.layoutInfo) {
            val totalItemsNumber = totalItemsCount
            val lastVisibleItemIndex = (visibleItemsInfo.lastOrNull()?.index ?: 0) + 1

            // With 10 items, a last visible index of 9 gives 10 > 9, which is true; an index of 8
            // gives 9 > 9, which is false.
            return totalItemsNumber != 0 && lastVisibleItemIndex > totalItemsNumber - 1 && !viewState.endReached
        }
    }

}
