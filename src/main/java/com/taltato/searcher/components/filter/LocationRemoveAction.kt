/*
 * Wraps onLocationRemoveClick as a no-argument function object that calls it directly.
 */
package com.taltato.searcher.components.filter

class LocationRemoveAction(
    private val onLocationRemoveClick: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        onLocationRemoveClick()
    }
}
