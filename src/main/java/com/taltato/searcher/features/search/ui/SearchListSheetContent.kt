/*
 * Composes the search list screen inside ModalBottomSheet. The screen content comes from
 * SearchListSheetBody with the list view state, and the sheet content comes from
 * SearchListScaffoldContent with the filter state. Both parts receive the same
 * ModalBottomSheetState and coroutine scope, which ties them to one sheet.
 */
package com.taltato.searcher.features.search.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.taltato.searcher.components.ModalBottomSheet
import com.taltato.searcher.features.filter.viewmodel.FilterViewState

/**
 * Search list screen wrapped in the modal bottom sheet.
 */
internal class SearchListSheetContent(
    private val fragment: SearchListFragmentC,
    private val modalBottomSheetState: ModalBottomSheetState,
    private val scope: kotlinx.coroutines.CoroutineScope,
    private val viewState: State<SearchListViewState>,
    private val filterState: State<FilterViewState>,
) {
    @Composable
    operator fun invoke() {
        // The modifier given to ModalBottomSheet adds 16.dp of top padding. The sheetContent
        // lambda passes its receiver, this, into SearchListScaffoldContent as its column scope.
        ModalBottomSheet(
            modifier = Modifier.padding(top = 16.dp),
            screenContent = {
                SearchListSheetBody(
                    fragment,
                    scope,
                    modalBottomSheetState,
                    viewState
                )()
            },
            state = modalBottomSheetState,
            sheetContent = {
                SearchListScaffoldContent(
                    fragment,
                    modalBottomSheetState,
                    scope,
                    filterState,
                )(this)
            },
        )
    }
}
