/*
 * Turns changes of a Boolean Compose state into load-more requests on the fragment's view model.
 */
package com.taltato.searcher.features.adSaved.ui.view

import androidx.compose.runtime.State
import androidx.compose.runtime.snapshotFlow

import kotlinx.coroutines.flow.distinctUntilChanged

internal suspend fun observeLoadMore(loadMore: State<Boolean>,
    fragment: SavedFragmentC)
{
    // For example, the values false, true, true, false, true lead to two onLoadNextData calls.
    snapshotFlow(LoadMoreProvider(loadMore))
        .distinctUntilChanged()
        .collect(LoadMoreCollector(fragment))
}
