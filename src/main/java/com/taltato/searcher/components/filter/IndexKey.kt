/*
 * Key function that returns the item index itself, so lazy list items are keyed by position.
 */
package com.taltato.searcher.components.filter

object IndexKey : (Int) -> Any {
    override fun invoke(it: Int): Any = it
}
