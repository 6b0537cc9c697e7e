/*
 * A no-argument callback that asks the fragment's view model to consume its dialog.
 */
package com.taltato.searcher.features.partner.ui.view

internal class ConsumePartnerReviewDialogAction(
    private val fragment: PartnerDetailFragment,
) : () -> Unit {

    override fun invoke() {
        fragment.vm.consumeDialog()
    }
}
