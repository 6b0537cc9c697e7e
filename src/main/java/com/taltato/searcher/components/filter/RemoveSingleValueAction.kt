/*
 * Function object that passes only the captured filter item's id to onRemoveClick when invoked.
 */
package com.taltato.searcher.components.filter

import com.taltato.searcher.data.FilterItem

class RemoveSingleValueAction(
    private val onRemoveClick: (String) -> Unit,
    private val filterItem: FilterItem,
) : () -> Unit {
    override fun invoke() {
        onRemoveClick(filterItem.id)
    }
}
