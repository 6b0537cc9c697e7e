/*
 * Draws the ad detail toolbar titled with the ad's price, or an empty string while the ad or price
 * is null. The back arrow runs AdDetailBackAction, the same callback system back uses. The action
 * slot has no icon and a no-op handler.
 */
package com.taltato.searcher.features.adDetail

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import com.taltato.searcher.components.appbar.toolbar.Toolbar
import com.taltato.searcher.features.adDetail.viewModel.AdDetailViewState

@Composable
internal fun AdDetailToolbarContent(
    viewState: State<AdDetailViewState>,
    adDetailFragment: AdDetailFragmentC
) {
    Toolbar(
        viewState.value.adModel?.price.orEmpty(),
        Icons.Default.ArrowBack,
        null,
        onBackClick = AdDetailBackAction(adDetailFragment),
        onActionClick = AdDetailNoOpAction
    )
}
