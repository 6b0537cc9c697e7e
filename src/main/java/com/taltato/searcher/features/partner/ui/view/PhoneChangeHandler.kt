/*
 * Stores each phone edit in the Compose state and the view model; unlike the other field handlers,
 * it sets no error.
 */
package com.taltato.searcher.features.partner.ui.view

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue

internal class PhoneChangeHandler(private val phoneState: MutableState<TextFieldValue>, private val fragment: CallbackFragment) : (TextFieldValue) -> Unit {
    override fun invoke(it: TextFieldValue) {
        phoneState.value = it
        fragment.vm.setPhone(it.text)
    }
}
