/*
 * Adapts a one-string callback to onInputDialogRowClick, which receives the filter item's id,
 * label and hint plus the text captured at construction.
 */
package com.taltato.searcher.components.filter

import com.taltato.searcher.data.FilterItem

class InputDialogRowAction(
    private val onInputDialogRowClick: (String, String, String, String) -> Unit,
    private val filterItem: FilterItem,
    private val currentText: String?,
) : (String) -> Unit {
    /**
     * The string argument is not passed on, and a null currentText is sent as an empty string.
     */
    override fun invoke(it: String) {
        onInputDialogRowClick(
            filterItem.id,
            filterItem.label,
            currentText ?: "",
            filterItem.hint,
        )
    }
}
