/*
 * Item key function for the filter chip list: each key is the index itself.
 */
package com.taltato.searcher.features.partner.ui.view

internal object FilterLocationKey : (Int) -> Any {
    override fun invoke(it: Int): Any {
        return it
    }
}
