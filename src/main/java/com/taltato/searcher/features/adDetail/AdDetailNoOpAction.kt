/*
 * A click handler that does nothing, passed where an action is required.
 */
package com.taltato.searcher.features.adDetail

internal object AdDetailNoOpAction : Function0<Unit> {
    override fun invoke() = Unit
}
