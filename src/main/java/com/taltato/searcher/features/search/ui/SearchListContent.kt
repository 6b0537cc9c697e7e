/*
 * Picks the search screen body, either an empty-state screen or the fragment's result list. Both
 * branches take their top and bottom padding from the scaffold's padding values.
 */
package com.taltato.searcher.features.search.ui

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier

import com.taltato.searcher.R
import com.taltato.searcher.components.EmptyScreen
import com.taltato.searcher.settings.SettingsManager

import kotlinx.coroutines.CoroutineScope

@Composable
fun SearchListContent(
    paddingValues: PaddingValues,
    fragment: SearchListFragmentC,
    scope: CoroutineScope,
    modalBottomSheetState: ModalBottomSheetState,
    viewState: State<SearchListViewState>
) {
    // The empty screen needs all four conditions; for example zero ads with a pending error event,
    // or zero ads while the first page loads, falls through to SearchListScreen instead.
    if (viewState.value.ads.isEmpty() && !viewState.value.isLoading && !viewState.value.isBottomLoading && viewState.value.errorEvent == null) {
        EmptyScreen(
            modifier = Modifier.padding(top = paddingValues.calculateTopPadding(), bottom = paddingValues.calculateBottomPadding()),
            imageResource = if (SettingsManager.isDarkMode()) R.drawable.ic_missing_house_dark else R.drawable.ic_missing_house,
            textResource = R.string.no_ads_for_search
        )
    } else {
        // Reading viewState.value during composition makes this composable recompose whenever the
        // state changes.
        return fragment.SearchListScreen(
            modifier = Modifier.padding(top = paddingValues.calculateTopPadding(), bottom = paddingValues.calculateBottomPadding()),
            viewState = viewState.value,
            scope = scope,
            modalBottomSheetState = modalBottomSheetState
        )
    }
}
