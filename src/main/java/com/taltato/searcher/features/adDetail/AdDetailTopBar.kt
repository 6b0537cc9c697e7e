package com.taltato.searcher.features.adDetail

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import com.taltato.searcher.features.adDetail.viewModel.AdDetailViewState

/**
 * The scaffold's top slot: the toolbar with the ad's price.
 */
class AdDetailTopBar(
    private val viewState: State<AdDetailViewState>,
    private val fragment: AdDetailFragmentC
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        AdDetailToolbarContent(viewState, fragment)
    }
}
