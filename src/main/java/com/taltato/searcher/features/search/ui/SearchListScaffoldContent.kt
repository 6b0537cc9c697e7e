/*
 * Builds the sheet's scaffold by giving AppScaffold three positional slots: an empty first slot,
 * an app bar built by AppBarComposable, and the bottom bar from SearchListBottomBarContent. The
 * fragment, sheet state and scope are passed through unchanged to both bars.
 */
package com.taltato.searcher.features.search.ui

import com.taltato.searcher.features.search.ui.singletons.`ComposableSingletons$SearchListFragmentCKt`
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

import com.taltato.searcher.components.appbar.AppScaffold
import com.taltato.searcher.features.filter.viewmodel.FilterViewState

/**
 * Scaffold of the search list with its bottom bar.
 */
internal class SearchListScaffoldContent(
    private val fragment: SearchListFragmentC,
    private val modalBottomSheetState: ModalBottomSheetState,
    private val scope: kotlinx.coroutines.CoroutineScope,
    private val filterState: State<FilterViewState>,
) {
    @Composable
    operator fun invoke(columnScope: ColumnScope) {
        // The slots are positional, so their order here must match AppScaffold's parameter order.
        AppScaffold(
            `ComposableSingletons$SearchListFragmentCKt`.emptyContent,
            {
                // Only this slot receives filterState. The lambda's own argument is forwarded to
                // the invocation of the AppBarComposable instance built here.
                AppBarComposable(
                    fragment,
                    modalBottomSheetState,
                    scope,
                    filterState,
                )(it)
            },
            { SearchListBottomBarContent(fragment, scope, modalBottomSheetState)() },
        )
    }
}
