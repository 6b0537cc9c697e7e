/*
 * An empty no-argument callback; invoking it changes nothing.
 */
package com.taltato.searcher.features.partner.ui.view

private object PhoneFieldDone : () -> Unit {
    override fun invoke() {
    }
}
