/*
 * A do-nothing callback, passed as the toolbar's action click handler.
 */
package com.taltato.searcher.features.partner.ui.view

internal object ToolbarNoOpAction : () -> Unit {
    override fun invoke() {
    }
}
