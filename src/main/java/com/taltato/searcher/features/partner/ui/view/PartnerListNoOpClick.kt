/*
 * A click callback whose invocation does nothing and holds no state.
 */
package com.taltato.searcher.features.partner.ui.view

internal object PartnerListNoOpClick : Function0<Unit> {
    override fun invoke() {
    }
}
