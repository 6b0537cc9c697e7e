/*
 * Pager key function that uses the page index itself as the key.
 */
package com.taltato.searcher.features.adSaved.ui.view

/**
    pager page index
 */
internal object PagerPageIndex : (Int) -> Any
{
    override fun invoke(page: Int): Any = page
}
