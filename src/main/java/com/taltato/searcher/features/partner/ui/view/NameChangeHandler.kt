/*
 * Handles each edit to the name field: it stores the value in the Compose state and the view
 * model, then sets the mandatory-name error or clears it.
 */
package com.taltato.searcher.features.partner.ui.view

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue
import com.taltato.searcher.R

internal class NameChangeHandler(private val nameState: MutableState<TextFieldValue>, private val fragment: CallbackFragment) : (TextFieldValue) -> Unit {
    override fun invoke(it: TextFieldValue) {
        val current = nameState.value
        nameState.value = it
        fragment.vm.setName(it.text)
        // Only a change of text updates the error; a selection-only change leaves it.
        if (current.text != it.text) {
            if (it.text.isEmpty())
                fragment.vm.setNameError(fragment.getString(R.string.name_is_mandatory))
            else
                fragment.vm.setNameError(null)
        }
    }
}
