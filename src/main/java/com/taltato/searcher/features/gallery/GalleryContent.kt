/*
 * Lays out the gallery screen for the fragment, forwarding the fragment's pager state along with
 * the caller's view state and coroutine scope. Only the top and bottom insets of the padding are
 * applied; horizontal padding is dropped.
 */
package com.taltato.searcher.features.gallery

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import kotlinx.coroutines.CoroutineScope

@Composable
internal fun GalleryFragmentC.GalleryContent(
    paddingValues: PaddingValues,
    viewState: State<GalleryViewState>,
    coroutineScope: CoroutineScope,
) {
    GalleryScreen(
        modifier = Modifier.padding(
            top = paddingValues.calculateTopPadding(),
            bottom = paddingValues.calculateBottomPadding(),
        ),
        viewState = viewState.value,
        pagerState = pagerState,
        coroutineScope = coroutineScope,
    )
}
