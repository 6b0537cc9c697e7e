/*
 * Handles each edit to the message field: it accepts text up to the view model's character limit
 * and sets or clears the mandatory-message error.
 */
package com.taltato.searcher.features.partner.ui.view

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue
import com.taltato.searcher.R
import com.taltato.searcher.features.partner.ui.viewmodel.CallbackViewModel

internal class MessageChangeHandler(private val messageState: MutableState<TextFieldValue>, private val fragment: CallbackFragment) : (TextFieldValue) -> Unit {
    override fun invoke(message: TextFieldValue) {
        // The old value is read before any write, so the comparison below sees the text from
        // before this edit.
        val old = messageState.value
        // Input longer than CallbackViewModel.maxCharacterLimit (1500) characters is not accepted
        if (message.text.length <= CallbackViewModel.maxCharacterLimit) {
            messageState.value = message
            fragment.vm.setMessage(message.text)
        }
        // Comparing only the text means a selection-only change leaves the error as it is.
        if (old.text != message.text) {
            if (message.text.isEmpty())
                fragment.vm.setMessageError(fragment.getString(R.string.message_is_mandatory))
            else
                fragment.vm.setMessageError(null)
        }
    }
}
