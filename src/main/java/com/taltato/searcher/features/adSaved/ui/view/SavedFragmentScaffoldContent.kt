/*
 * Turns the scaffold's padding into a modifier and draws the fragment's SavedScreen with it.
 * Reading both State values here makes this function recompose when either view state changes.
 */
package com.taltato.searcher.features.adSaved.ui.view

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import com.google.accompanist.pager.PagerState
import com.taltato.searcher.features.adSaved.ui.viewmodel.SavedAdsViewState
import com.taltato.searcher.features.adSaved.ui.viewmodel.SavedSearchesViewState

class SavedFragmentScaffoldContent(
    private val fragment: SavedFragmentC,
    private val pagerState: PagerState,
    private val viewStateSavedAds: State<SavedAdsViewState>,
    private val viewStateSavedSearches: State<SavedSearchesViewState>
) {
    @Composable
    operator fun invoke(
        paddingValues: PaddingValues
    ) {
        // Only top and bottom padding are applied; any start or end padding from the scaffold is
        // dropped.
        val paddingBottom = paddingValues.calculateBottomPadding()
        val paddingTop = paddingValues.calculateTopPadding()

        fragment.SavedScreen(
            modifier = Modifier
                .padding(
                    top = paddingTop,
                    bottom = paddingBottom
                ),
            viewStateSavedAds = viewStateSavedAds.value,
            viewStateSavedSearches = viewStateSavedSearches.value,
            pagerState = pagerState
        )
    }
}
