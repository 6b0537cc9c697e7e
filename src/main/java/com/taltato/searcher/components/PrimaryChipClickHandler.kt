/*
 * Click callback that runs an optional action and does nothing when it is null.
 */
package com.taltato.searcher.components

internal class PrimaryChipClickHandler(
    private val onClicked: (() -> Unit)?
) : () -> Unit {
    override fun invoke() {
        onClicked?.invoke()
    }
}
