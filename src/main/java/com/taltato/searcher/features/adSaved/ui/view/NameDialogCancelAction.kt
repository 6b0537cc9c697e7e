/*
 * Cancelling the name dialog only calls consumeNameDialog.
 */
package com.taltato.searcher.features.adSaved.ui.view

internal class NameDialogCancelAction(
    private val fragment: SavedFragmentC
) : () -> Unit {
    override fun invoke() {
        fragment.vm.consumeNameDialog()
    }
}
