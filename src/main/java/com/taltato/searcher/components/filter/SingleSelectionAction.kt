/*
 * No-argument handler that forwards four values to onSingleSelectionClick: the filter item's id
 * and label, the current value map and the filtered value map. All of them are fixed at
 * construction, so reflecting a changed current value requires a new instance.
 */
package com.taltato.searcher.components.filter

import com.taltato.searcher.data.FilterItem
import java.util.LinkedHashMap

class SingleSelectionAction(
    private val onSingleSelectionClick: (String, String, LinkedHashMap<String, String>, LinkedHashMap<String, String>) -> Unit,
    private val filterItem: FilterItem,
    private val currentValue: LinkedHashMap<String, String>,
    private val filteredValueSet: LinkedHashMap<String, String>,
) : () -> Unit {
    override fun invoke() {
        onSingleSelectionClick(
            filterItem.id,
            filterItem.label,
            currentValue,
            filteredValueSet,
        )
    }
}
