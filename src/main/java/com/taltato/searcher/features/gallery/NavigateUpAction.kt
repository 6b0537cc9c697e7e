/*
 * Closes the gallery: the fragment's result is set first, then navigation goes up one destination.
 */
package com.taltato.searcher.features.gallery

import androidx.navigation.fragment.findNavController

class NavigateUpAction(private val fragment: GalleryFragmentC) : () -> Unit {
    override fun invoke() {
        fragment.setGalleryFragmentResult()
        fragment.findNavController().navigateUp()
    }
}
