/*
 * Builds a toolbar with a fixed title string and one possible action, a share button. The pager's
 * current page and the saved ads view state decide whether the button shows. A click logs the
 * share through the fragment's view model, then navigates to the share ads destination.
 */
package com.taltato.searcher.features.adSaved.ui.view

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.fragment.findNavController
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.PagerState
import com.taltato.searcher.R
import com.taltato.searcher.components.appbar.toolbar.Toolbar
import com.taltato.searcher.components.buttons.FunctionImageButton
import com.taltato.searcher.components.getColor
import com.taltato.searcher.features.adSaved.ui.viewmodel.SavedAdsViewState

@ExperimentalPagerApi
@Composable
internal fun ToolbarContent(
    pagerState: PagerState,
    viewStateSavedAds: State<SavedAdsViewState>,
    fragment: SavedFragmentC
) {
    // The two positional nulls fill the parameters after title. Back and action clicks do nothing,
    // and the shadow is hidden.
    Toolbar(
        screenTitle = stringResource(id = R.string.nav_saved),
        null,
        null,
        action = {
            // The share button is only shown on the saved ads page when there is something to share
            if (pagerState.currentPage == 0) {
                // A null savedAds shows no button, just as an empty list does. Since State.value
                // is read here, the button appears or disappears as the view state changes.
                viewStateSavedAds.value.savedAds?.let { ads ->
                    if (ads.isNotEmpty()) {
                        // Tracking is called before navigate, so the share is logged even if
                        // navigation then fails.
                        FunctionImageButton(
                            modifier = Modifier.padding(horizontal = 16.dp),
                            onClick = {
                                fragment.vm.trackShareAction()
                                fragment.findNavController()
                                    .navigate(SavedFragmentCDirections.actionNavigateToShareAds())
                            },
                            painter = painterResource(R.drawable.ic_share),
                            iconTint = getColor(R.attr.brandColor),
                            forcedBackground = Color.White
                        )
                    }
                }
            }
        },
        onBackClick = {},
        onActionClick = {},
        needShadow = false
    )
}
