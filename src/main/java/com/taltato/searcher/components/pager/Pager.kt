package com.taltato.searcher.components.pager

/**
 * Extremely basic pagination implementation.
 */
interface Pager<Key, Model> {
    /**
     * Loads the page after the last one loaded.
     */
    suspend fun onLoadNextData()
    /**
     * The next load starts again from the first page.
     */
    fun onReset()
}
