package com.taltato.searcher.features.gallery

import androidx.compose.runtime.Composable

/**
 * The gallery draws its own overlay bars, so the scaffold's top and bottom slots stay empty.
 */
internal object ComposableSingletonsGalleryFragmentC {
    val emptyTopBar: @Composable () -> Unit = {}

    val emptyBottomBar: @Composable () -> Unit = {}
}
