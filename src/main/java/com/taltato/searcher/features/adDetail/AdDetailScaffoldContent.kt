/*
 * Renders the fragment's AdDetailScreen inside the scaffold body, passing the current view state
 * value. Only the scaffold's top and bottom padding are applied, so the start and end values from
 * paddingValues are not used.
 */
package com.taltato.searcher.features.adDetail

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import com.taltato.searcher.features.adDetail.viewModel.AdDetailViewState

@Composable
internal fun AdDetailScaffoldContent(
    adDetailFragment: AdDetailFragmentC,
    viewState: State<AdDetailViewState>,
    paddingValues: PaddingValues
) {
    adDetailFragment.AdDetailScreen(
        modifier = Modifier.padding(
            top = paddingValues.calculateTopPadding(),
            bottom = paddingValues.calculateBottomPadding()
        ),
        viewState = viewState.value
    )
}
