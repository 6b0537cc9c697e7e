/*
 * Click handler object that calls navigateUp on the detail fragment's NavController when invoked.
 */
package com.taltato.searcher.features.partner.ui.view

import androidx.navigation.fragment.findNavController

internal class PartnerDetailBackClick(private val fragment: PartnerDetailFragment) : () -> Unit {
    override fun invoke() {
        fragment.findNavController().navigateUp()
    }
}
