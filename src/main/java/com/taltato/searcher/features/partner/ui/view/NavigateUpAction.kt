/*
 * Asks the fragment's NavController to navigate up one level whenever invoked.
 */
package com.taltato.searcher.features.partner.ui.view

import androidx.navigation.fragment.findNavController

internal class NavigateUpAction(private val fragment: CallbackFragment) : () -> Unit {
    override fun invoke() {
        fragment.findNavController().navigateUp()
    }
}
