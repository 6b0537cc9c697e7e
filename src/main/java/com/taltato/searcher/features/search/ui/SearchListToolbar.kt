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

/**
 * Reading viewState.value here makes the toolbar recompose when totalFound changes.
 */
@Composable
fun SearchListToolbar(
    fragment: SearchListFragmentC,
    scope: CoroutineScope,
    modalBottomSheetState: ModalBottomSheetState,
    viewState: State<SearchListViewState>
) {
    // New action objects are built on every recomposition. Each holds only the fragment, scope and
    // sheet state passed in.
    return SearchToolbar(
        title = stringResource(R.string.modify_filter),
        leftIcon = Icons.Default.ArrowBack,
        navigateUp = NavigateUpAction(fragment),
        sorting = SortingAction(fragment),
        openFilter = OpenFilterAction(fragment, scope, modalBottomSheetState),
        legal = LegalAction(fragment),
        totalFound = viewState.value.totalFound.toString(),
        saveSearch = SaveSearchAction(fragment)
    )
}
