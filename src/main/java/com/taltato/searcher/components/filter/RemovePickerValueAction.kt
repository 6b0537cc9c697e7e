/*
 * No-argument handler that calls onRemoveClick with the id of the filter item captured at
 * construction.
 */
package com.taltato.searcher.components.filter

import com.taltato.searcher.data.FilterItem

class RemovePickerValueAction(
    private val onRemoveClick: (String) -> Unit,
    private val filterItem: FilterItem,
) : () -> Unit {
    override fun invoke() {
        onRemoveClick(filterItem.id)
    }

}
