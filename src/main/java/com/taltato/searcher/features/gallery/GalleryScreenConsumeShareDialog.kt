/*
 * Callable that tells the view model the share-dialog event was handled.
 */
package com.taltato.searcher.features.gallery

internal class GalleryScreenConsumeShareDialog(private val viewModel: GalleryViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.onConsumeShareDialogEvent()
    }
}
