/*
 * Composes the search list's bottom app bar and passes its content to SearchListBottomBarBody,
 * along with the fragment, coroutine scope and sheet state it was built with. It keeps no state of
 * its own, so a fresh instance can be built on each composition.
 */
package com.taltato.searcher.features.search.ui

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.AppBarDefaults
import androidx.compose.material.BottomAppBar
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.unit.dp

import com.taltato.searcher.R
import com.taltato.searcher.components.getColor

/**
 * Bottom app bar of the search list, drawn with the bottom app bar elevation shadow.
 */
internal class SearchListBottomBarContent(
    private val fragment: SearchListFragmentC,
    private val scope: kotlinx.coroutines.CoroutineScope,
    private val modalBottomSheetState: ModalBottomSheetState,
) {
    @Composable
    operator fun invoke() {
        // Elevation is set in two places: the shadow modifier draws
        // AppBarDefaults.BottomAppBarElevation, and elevation is also passed as 8.dp. A null
        // cutoutShape leaves the bar without a notch. The content lambda builds
        // SearchListBottomBarBody and invokes it with the bar's RowScope receiver.
        BottomAppBar(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .shadow(AppBarDefaults.BottomAppBarElevation),
            backgroundColor = getColor(R.attr.primaryBackground),
            cutoutShape = null,
            elevation = 8.dp,
            contentPadding = PaddingValues(vertical = 8.dp),
            content = { SearchListBottomBarBody(fragment, scope, modalBottomSheetState)(this) }
        )
    }
}
