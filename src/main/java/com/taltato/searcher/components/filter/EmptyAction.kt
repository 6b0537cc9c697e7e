/*
 * A no-argument function that does nothing, for callbacks needing no action.
 */
package com.taltato.searcher.components.filter

internal object EmptyAction : Function0<Unit> {
    override fun invoke() {

    }
}
