/*
 * Supplies the initial state for the overlay's visibility flag, creating a new mutable Compose
 * state on each call.
 */
package com.taltato.searcher.features.gallery

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

// The overlay starts out visible.
internal object GalleryOverlayVisibleInitializer : () -> MutableState<Boolean> {
    override fun invoke(): MutableState<Boolean> = mutableStateOf(true)
}
