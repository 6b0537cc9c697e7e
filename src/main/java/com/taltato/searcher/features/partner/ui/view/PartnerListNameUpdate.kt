/*
 * Writes each new text field value into the shared name state, so that readers of that state
 * recompose.
 */
package com.taltato.searcher.features.partner.ui.view

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue

internal class PartnerListNameUpdate(
    private val nameState: MutableState<TextFieldValue>,
) : (TextFieldValue) -> Unit {
    override fun invoke(it: TextFieldValue) {
        nameState.value = it
    }
}
