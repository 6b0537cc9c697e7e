/*
 * Callable that tells the view model the toast event was handled.
 */
package com.taltato.searcher.features.gallery

internal class GalleryScreenConsumeToast(private val viewModel: GalleryViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.onConsumeToastEvent()
    }
}
