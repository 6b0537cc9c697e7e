/*
 * Handles back by popping the fragment's navigation back stack. When nothing can be popped, the
 * activity finishes and its task is removed. The callback is enabled from construction.
 */
package com.taltato.searcher.features.adDetail

import androidx.activity.OnBackPressedCallback
import androidx.navigation.fragment.findNavController

internal class AdDetailBackPressedCallback(
    private val adDetailFragment: AdDetailFragmentC
) : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        if (!adDetailFragment.findNavController().popBackStack()) {
            adDetailFragment.requireActivity().finishAndRemoveTask()
        }
    }
}
