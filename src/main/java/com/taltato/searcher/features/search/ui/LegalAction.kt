/*
 * Toolbar callback for tapping the total-found count; delegates to the view model's legal handler.
 */
package com.taltato.searcher.features.search.ui

class LegalAction(private val fragment: SearchListFragmentC) : () -> Unit {
    override fun invoke() {
        fragment.vm.onLegalClicked()
    }
}
