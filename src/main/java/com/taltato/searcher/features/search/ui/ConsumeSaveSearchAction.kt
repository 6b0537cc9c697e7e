/*
 * Wraps the view model's save-search event consumption as a plain callback.
 */
package com.taltato.searcher.features.search.ui

class ConsumeSaveSearchAction(private val fragment: SearchListFragmentC) : () -> Unit {
    override fun invoke() {
        fragment.vm.onConsumeSaveSearchEvent()
    }
}
