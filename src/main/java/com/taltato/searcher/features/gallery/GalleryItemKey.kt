package com.taltato.searcher.features.gallery

// Identity mapping from a page index to itself.
internal object GalleryItemKey : (Int) -> Int {
    /**
     * Returns the page index unchanged, so each page's key is its position.
     */
    override fun invoke(content: Int): Int = content
}
