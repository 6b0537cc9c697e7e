/*
 * Lays out the gallery screen in an AppScaffold with a black background, with fixed empty top and
 * bottom bars and the body drawn by the fragment's GalleryContent.
 */
package com.taltato.searcher.features.gallery

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color

import com.taltato.searcher.components.appbar.AppScaffold

import kotlinx.coroutines.CoroutineScope

@Composable
internal fun GalleryScreenContent(gallery: GalleryFragmentC, coroutineScope: CoroutineScope, viewState: State<GalleryViewState>) {
    AppScaffold(
        topBar = ComposableSingletonsGalleryFragmentC.emptyTopBar,
        content = { gallery.GalleryContent(it, viewState, coroutineScope) },
        bottomBar = ComposableSingletonsGalleryFragmentC.emptyBottomBar,
        forcedBackground = Color.Black
    )
}
