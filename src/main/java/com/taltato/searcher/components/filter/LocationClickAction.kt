/*
 * Zero-argument handler that forwards the captured filter item's id and label to onLocationClick.
 */
package com.taltato.searcher.components.filter

import com.taltato.searcher.data.FilterItem

class LocationClickAction(
    private val onLocationClick: (String, String) -> Unit,
    private val filterItem: FilterItem,
) : () -> Unit {
    override fun invoke() {
        onLocationClick(
            filterItem.id,
            filterItem.label,
        )
    }
}
