/*
 * Draws the search button for a row-based bottom bar, taking up the row's free width. A click
 * records the search, applies the filter, starts hiding the modal sheet and refreshes the list. It
 * implements the composable RowScope function type, so an instance can be passed where a
 * row-content lambda is expected.
 */
package com.taltato.searcher.features.search.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import com.taltato.searcher.R
import com.taltato.searcher.components.buttons.PrimaryButton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class SearchBottomBarButton(
    private val c: SearchListFragmentC,
    private val scope: CoroutineScope,
    private val modalBottomSheetState: ModalBottomSheetState,
) : @Composable (RowScope) -> Unit {
    @Composable
    override fun invoke(RowScope: RowScope) {
        PrimaryButton(
            enabled = true,
            text = stringResource(R.string.search),
            modifier = with(RowScope) {
                // weight exists only inside RowScope, hence the with block. Weight 1f gives the
                // button the row's free width, shared with any other weighted siblings. The 16dp
                // horizontal padding is applied after the weight.
                Modifier
                    .weight(
                        weight = 1f
                    )
            }
                .padding(
                    horizontal = 16.dp
                ),
            onClick = {
                c.filterVm.trackSearch()
                c.filterVm.applyFilterOnSearch()
                scope.launch {
                    // hide() suspends, so it runs in the given scope. refreshList below is
                    // therefore called right away, without waiting for the sheet to finish hiding.
                    modalBottomSheetState.hide()
                }
                c.vm.refreshList()
            },
            preIcon = ImageVector.vectorResource(R.drawable.ic_send)
        )
    }
}
