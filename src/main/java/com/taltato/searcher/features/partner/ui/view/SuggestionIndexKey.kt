/*
 * Item key function for the suggestion list: each key is the index itself.
 */
package com.taltato.searcher.features.partner.ui.view

internal object SuggestionIndexKey : (Int) -> Any {
    override fun invoke(it: Int): Any {
        return it
    }
}
