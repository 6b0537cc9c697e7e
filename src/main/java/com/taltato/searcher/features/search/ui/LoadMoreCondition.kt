package com.taltato.searcher.features.search.ui

import androidx.compose.foundation.lazy.LazyListState

// True once the last list item is visible and more pages can still be loaded.
class LoadMoreCondition(
    private val lazyListState: LazyListState,
    private val viewState: SearchListViewState
) : () -> Boolean {
    override fun invoke(): Boolean {
        val layoutInfo = lazyListState.layoutInfo
        val totalItemsNumber = layoutInfo.totalItemsCount
        val lastVisibleItemIndex = (layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: 0) + 1
        // With 20 items this fires only once index 19 is visible (20 > 19). An empty list never
        // fires.
        return totalItemsNumber != 0 && lastVisibleItemIndex > (totalItemsNumber - 1) && !viewState.endReached
    }
}
