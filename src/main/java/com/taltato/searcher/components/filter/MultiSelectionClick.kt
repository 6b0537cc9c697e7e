/*
 * Binds a multi-selection callback to one field id and passes that id on each invocation.
 */
package com.taltato.searcher.components.filter

private class MultiSelectionClick(
    private val onMultiSelectionClick: (String) -> Unit,
    private val fieldId: String
): () -> Unit {
    override fun invoke() {
        onMultiSelectionClick(fieldId)
    }
}
