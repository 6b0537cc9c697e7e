/*
 * No-argument handler that sends onPickerClick the filter item's id and label, the current minimum
 * and maximum maps, and the values list it was built with. The maps and the list are passed as
 * references, so the handler sees the same objects the caller holds.
 */
package com.taltato.searcher.components.filter

import com.taltato.searcher.data.FilterItem
import java.util.LinkedHashMap

class PickerAction(
    private val onPickerClick: (String, String, LinkedHashMap<String, String>, LinkedHashMap<String, String>, List<LinkedHashMap<String, String>>) -> Unit,
    private val filterItem: FilterItem,
    private val currentMinValue: LinkedHashMap<String, String>,
    private val currentMaxValue: LinkedHashMap<String, String>,
    private val values: List<LinkedHashMap<String, String>>,
) : () -> Unit {
    override fun invoke() {
        onPickerClick(
            filterItem.id,
            filterItem.label,
            currentMinValue,
            currentMaxValue,
            values,
        )
    }
}
