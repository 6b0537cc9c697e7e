package com.taltato.searcher.features.adReport.ui.view

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue

import com.taltato.searcher.R

/**
 * Handles the name text field's change event.
 *
 * @property nameState Used to store the text field's content.
 * @property fragment Notified about the change.
 */
internal class NameChangeHandler(
    private val nameState: MutableState<TextFieldValue>,
    private val fragment: AdReportFragmentC
) : (TextFieldValue) -> Unit {
    /**
     * Changes the [TextFieldValue] held by `nameState` and notifies the view
     * model about the input. If the text changed, sets a [String] error to the
     * view model when the name is too short, or clears it otherwise.
     */
    override fun invoke(value: TextFieldValue) {
        // Captured before the state update so the comparison below sees the previous text.
        val lastInput = nameState.value.text
        nameState.value = value
        fragment.vm.setName(value.text)

        // Cursor or selection moves keep the same text, leaving any current error untouched.
        if (lastInput != value.text) {
            // Empty or one-character text sets the error; two characters clear it.
            if (value.text.length < 2) {
                fragment.vm.setNameError(fragment.getString(R.string.name_min_char))
            } else {
                fragment.vm.setNameError(null)
            }
        }
    }
}
