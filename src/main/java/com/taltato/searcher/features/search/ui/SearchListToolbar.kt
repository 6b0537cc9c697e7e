/*
 * Builds the search screen's toolbar, binding each toolbar event to a small callback object that
 * delegates to the fragment or its view model. The filter callback also receives the scope and
 * sheet state so the fragment can open the filter sheet.
 */
package com.taltato.searcher.features.search.ui

import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.res.stringResource

import com.taltato.searcher.R
import com.taltato.searcher.components.appbar.toolbar.SearchToolbar

import kotlinx.coroutines.CoroutineScope

@Composable
fun SearchListToolbar(
    fragment: SearchListFragmentC,
    scope: CoroutineScope,
    modalBottomSheetState: ModalBottomSheetState,
    viewState: State<SearchListViewState>
) {
    // New callback objects are created on every recomposition, and totalFound is converted to
    // text, so a count of 0 reaches the toolbar as the string "0".
    return SearchToolbar(
        screenTitle = stringResource(R.string.modify_filter),
        backImageVector = Icons.Default.ArrowBack,
        onBackClick = NavigateUpAction(fragment),
        onActionClick = SortingAction(fragment),
        onFilterClick = OpenFilterAction(fragment, scope, modalBottomSheetState),
        onTotalFoundClick = LegalAction(fragment),
        totalFound = viewState.value.totalFound.toString(),
        onSaveSearchClick = SaveSearchAction(fragment)
    )
}
