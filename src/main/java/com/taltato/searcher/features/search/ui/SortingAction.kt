/*
 * Sort-button callback that forwards the click to the view model's sorting handler.
 */
package com.taltato.searcher.features.search.ui

class SortingAction(private val fragment: SearchListFragmentC) : () -> Unit {
    override fun invoke() {
        fragment.vm.onSortingClicked()
    }
}
