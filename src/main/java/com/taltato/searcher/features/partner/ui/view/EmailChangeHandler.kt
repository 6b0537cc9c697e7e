/*
 * Handles each edit to the email field: it puts the new value into the Compose state and the
 * fragment's view model, then sets or clears the email error for empty or invalid text.
 */
package com.taltato.searcher.features.partner.ui.view

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue
import com.taltato.searcher.R
import com.taltato.searcher.util.ext.isEmailNotValid

internal class EmailChangeHandler(private val emailState: MutableState<TextFieldValue>, private val fragment: CallbackFragment) : (TextFieldValue) -> Unit {
    override fun invoke(it: TextFieldValue) {
        val current = emailState.value
        emailState.value = it
        fragment.vm.setEmail(it.text)
        // The error changes only when the text differs, so a cursor or selection move keeps the
        // current error.
        if (current.text != it.text) {
            if (it.text.isEmpty())
                fragment.vm.setEmailError(fragment.getString(R.string.email_is_mandatory))
            else if (it.text.isEmailNotValid())
                fragment.vm.setEmailError(fragment.getString(R.string.invalid_email))
            else
                fragment.vm.setEmailError(null)
        }
    }
}
