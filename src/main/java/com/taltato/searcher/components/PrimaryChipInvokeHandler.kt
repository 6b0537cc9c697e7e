/*
 * Click callback that simply runs the action given at construction.
 */
package com.taltato.searcher.components

internal class PrimaryChipInvokeHandler(
    private val action: () -> Unit
) : () -> Unit {
    override fun invoke() {
        action()
    }
}
