/*
 * Binds a filter item to onRemoveClick, so that calling this with no arguments reports that item's
 * id.
 */
package com.taltato.searcher.components.filter

import com.taltato.searcher.data.FilterItem

class RemoveMultiValueAction(
    private val onRemoveClick: (String) -> Unit,
    private val filterItem: FilterItem,
) : () -> Unit {
    override fun invoke() {
        onRemoveClick(filterItem.id)
    }

}
