/*
 * Wraps the detail screen as a composable lambda that takes the scaffold's padding, so it can be
 * passed as a slot; each call forwards the fragment, view state and padding to
 * AdDetailScaffoldContent.
 */
package com.taltato.searcher.features.adDetail

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import com.taltato.searcher.features.adDetail.viewModel.AdDetailViewState

/**
 * The scaffold's body slot: the detail screen within the bars' padding.
 */
class AdDetailContent(
    private val fragment: AdDetailFragmentC,
    private val viewState: State<AdDetailViewState>
) : @Composable (PaddingValues) -> Unit {
    @Composable
    override fun invoke(paddingValues: PaddingValues) {
        // Hands over the State holder, not its value, so the value is read inside
        // AdDetailScaffoldContent.
        AdDetailScaffoldContent(fragment, viewState, paddingValues)
    }
}
