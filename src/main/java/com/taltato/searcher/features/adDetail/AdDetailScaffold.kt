package com.taltato.searcher.features.adDetail

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

import com.taltato.searcher.components.appbar.AppScaffold
import com.taltato.searcher.features.adDetail.viewModel.AdDetailViewState

/**
 * Hands the same view state and fragment to the top bar, content and bottom bar, so all three
 * follow one AdDetailViewState.
 */
class AdDetailScaffold(
    private val viewState: State<AdDetailViewState>,
    private val fragment: AdDetailFragmentC
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        AppScaffold(
            topBar = { AdDetailTopBar(viewState, fragment).invoke() },
            content = { AdDetailContent(fragment, viewState).invoke(it) },
            bottomBar = { AdDetailBottomBar(viewState, fragment).invoke() }
        )
    }
}
