/*
 * Composes the saved screen's scaffold: a toolbar built from the pager, the saved-ads state and
 * the fragment, and a body that passes the scaffold's padding on to SavedFragmentScaffoldContent.
 * Both view states stay wrapped in State holders, so their values are read only where they are
 * used.
 */
package com.taltato.searcher.features.adSaved.ui.view

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.PagerState
import com.taltato.searcher.components.appbar.AppScaffold
import com.taltato.searcher.features.adSaved.ui.viewmodel.SavedAdsViewState
import com.taltato.searcher.features.adSaved.ui.viewmodel.SavedSearchesViewState

class SavedFragmentAppBarContent(
    private val pagerState: PagerState,
    private val viewStateSavedAds: State<SavedAdsViewState>,
    private val fragment: SavedFragmentC,
    private val viewStateSavedSearches: State<SavedSearchesViewState>
) {
    @OptIn(ExperimentalPagerApi::class)
    @Composable
    operator fun invoke() {
        // A new SavedFragmentScaffoldContent is built each time the content lambda composes, and
        // it is invoked at once with that padding.
        AppScaffold(
            topBar = {
                ToolbarContent(
                    pagerState = pagerState,
                    viewStateSavedAds = viewStateSavedAds,
                    fragment = fragment
                )
            },
            content = { paddingValues ->
                SavedFragmentScaffoldContent(
                    fragment = fragment,
                    pagerState = pagerState,
                    viewStateSavedAds = viewStateSavedAds,
                    viewStateSavedSearches = viewStateSavedSearches
                )(paddingValues)
            },
            {}
        )
    }
}
