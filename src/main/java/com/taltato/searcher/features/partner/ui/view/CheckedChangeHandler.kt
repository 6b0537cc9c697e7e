/*
 * Writes each checked value it receives into the shared state the checkbox reads.
 */
package com.taltato.searcher.features.partner.ui.view

import androidx.compose.runtime.MutableState

private class CheckedChangeHandler(private val checkedState: MutableState<Boolean>) : (Boolean) -> Unit {
    override fun invoke(it: Boolean) {
        checkedState.value = it
    }
}
