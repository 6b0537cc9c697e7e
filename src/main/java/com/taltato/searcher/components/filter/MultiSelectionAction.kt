/*
 * Adapts a one-string callback to onMultiSelectionClick, which receives the filter item's id and
 * label and the value pairs given at construction.
 */
package com.taltato.searcher.components.filter

import com.taltato.searcher.data.FilterItem
import java.util.ArrayList
import kotlin.Pair

class MultiSelectionAction(
    private val onMultiSelectionClick: (String, String, ArrayList<Pair<String, String>>) -> Unit,
    private val filterItem: FilterItem,
    private val filteredValuePairs: ArrayList<Pair<String, String>>,
) : (String) -> Unit {
    /**
     * The string argument is not passed on, and the same list object is sent on every call.
     */
    override fun invoke(it: String) {
        onMultiSelectionClick(
            filterItem.id,
            filterItem.label,
            filteredValuePairs,
        )
    }
}
