/*
 * A stateless singleton click handler whose invoke does nothing and returns Unit.
 */
package com.taltato.searcher.components.filter

private data object MaxInputFieldNoOpClick: () -> Unit {
    override fun invoke() = Unit
}
