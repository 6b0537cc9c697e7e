/*
 * Passes the gallery's ad model to the view model's sharing call when invoked.
 */
package com.taltato.searcher.features.gallery

class ShareAdAction(private val fragment: GalleryFragmentC) : () -> Unit {
    override fun invoke() {
        fragment.vm.sharing(fragment.navArgs.adModel)
    }
}
