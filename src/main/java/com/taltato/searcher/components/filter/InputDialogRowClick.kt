/*
 * Binds a row-click callback to one field id and passes that id when invoked.
 */
package com.taltato.searcher.components.filter

private class InputDialogRowClick(
    private val onInputDialogRowClick: (String) -> Unit,
    private val fieldId: String
): () -> Unit {
    override fun invoke() {
        onInputDialogRowClick(fieldId)
    }
}
