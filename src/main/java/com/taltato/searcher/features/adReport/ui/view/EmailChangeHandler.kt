package com.taltato.searcher.features.adReport.ui.view

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue

import com.taltato.searcher.R
import com.taltato.searcher.util.ext.isEmailNotValid

/**
 * Handles the email text field's change event.
 *
 * @property emailState Used to store the text field's content.
 * @property fragment Notified about the change.
 */
internal class EmailChangeHandler(
    private val emailState: MutableState<TextFieldValue>,
    private val fragment: AdReportFragmentC
) : (TextFieldValue) -> Unit {
    /**
     * Changes the [TextFieldValue] held by `emailState` and notifies the view
     * model about the input. If the text changed, sets a [String] error to the
     * view model when the email is empty or not valid, or clears it otherwise.
     */
    override fun invoke(value: TextFieldValue) {
        // Read before emailState is overwritten; otherwise the change check below would always be
        // false.
        val lastInput = emailState.value.text
        emailState.value = value
        fragment.vm.setEmail(value.text)

        // Cursor or selection moves keep the text, skip validation and keep any existing error.
        if (lastInput != value.text) {
            // Empty is checked first so it gets the mandatory message, not the invalid-format one.
            if (value.text.isEmpty()) {
                fragment.vm.setEmailError(fragment.getString(R.string.email_is_mandatory))
            }
            else if (value.text.isEmailNotValid()) {
                fragment.vm.setEmailError(fragment.getString(R.string.invalid_email))
            } else {
                fragment.vm.setEmailError(null)
            }
        }
    }
}
