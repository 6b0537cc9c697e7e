/*
 * A single shared no-argument callback whose invocation does nothing and returns Unit.
 */
package com.taltato.searcher.features.partner.ui.view

internal object EmptyPartnerReviewDialogAction : () -> Unit {

    override fun invoke() = Unit
}
