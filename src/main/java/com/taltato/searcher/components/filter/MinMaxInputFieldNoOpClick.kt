/*
 * A stateless singleton function that ignores every invocation and returns Unit.
 */
package com.taltato.searcher.components.filter

private data object MinMaxInputFieldNoOpClick: () -> Unit {
    override fun invoke() = Unit
}
