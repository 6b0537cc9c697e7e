/*
 * Toolbar back callback that pops the fragment's navigation back stack one level.
 */
package com.taltato.searcher.features.search.ui

import androidx.navigation.fragment.findNavController

class NavigateUpAction(private val fragment: SearchListFragmentC) : () -> Unit {
    override fun invoke() {
        fragment.findNavController().navigateUp()
    }
}
