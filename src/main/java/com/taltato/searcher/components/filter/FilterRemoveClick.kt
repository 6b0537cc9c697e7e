/*
 * Binds a remove callback to one filter item, so invoking it passes that item's id.
 */
package com.taltato.searcher.components.filter

import com.taltato.searcher.data.FilterItem

private class FilterRemoveClick(
    private val onRemoveClick: (String) -> Unit,
    private val filterItem: FilterItem
): () -> Unit {
    override fun invoke() {
        onRemoveClick(filterItem.id)
    }
}
