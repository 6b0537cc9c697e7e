/*
 * Routes a toolbar back tap to the fragment's onBackPressedCallback.handleOnBackPressed.
 */
package com.taltato.searcher.features.adDetail

internal class AdDetailBackAction(
    private val adDetailFragment: AdDetailFragmentC
) : Function0<Unit> {
    override fun invoke() {
        adDetailFragment.onBackPressedCallback.handleOnBackPressed()
    }
}
