/*
 * Builds the search list screen's scaffold from the fragment, a coroutine scope, the bottom sheet
 * state and the observed view state. Each call wraps AppScaffold. The top bar and the body each
 * build a new SearchListAppBarContent or SearchListBodyContent from the same four values and
 * invoke it right away, so both slots share one sheet state and one view state. The bottom bar is
 * a shared empty composable.
 */
package com.taltato.searcher.features.search.ui

import com.taltato.searcher.features.search.ui.singletons.`ComposableSingletons$SearchListFragmentCKt`
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import com.taltato.searcher.components.appbar.AppScaffold
import kotlinx.coroutines.CoroutineScope

internal class SearchListAppScaffoldContent(
    private val fragment: SearchListFragmentC,
    private val scope: CoroutineScope,
    private val modalBottomSheetState: ModalBottomSheetState,
    private val viewStateDelegate: State<SearchListViewState>
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        AppScaffold(
            topBar = { SearchListAppBarContent(
                fragment,
                scope,
                modalBottomSheetState,
                viewStateDelegate
            )() },
            content = { SearchListBodyContent(
                fragment,
                scope,
                modalBottomSheetState,
                viewStateDelegate
            )(it) },
            bottomBar = `ComposableSingletons$SearchListFragmentCKt`.emptyBottomBar
        )
    }
}
