package com.taltato.searcher.features.adReport.ui.view

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue

/**
 * Handles the message text field's change event.
 *
 * @property messageState Used to store the text field's content.
 * @property fragment Notified about the change.
 */
internal class MessageChangeHandler(
    private val messageState: MutableState<TextFieldValue>,
    private val fragment: AdReportFragmentC
) : (TextFieldValue) -> Unit {
    /**
     * If the new value doesn't exceed the character limit, `messageState` is
     * changed, and the view model is notified.
     */
    override fun invoke(value: TextFieldValue) {
        // Edits past 1500 characters are dropped whole: the state keeps its previous value, so a
        // long paste is rejected rather than truncated.
        if (value.text.length <= 1500) {
            messageState.value = value
            fragment.vm.setMessage(value.text)
        }
    }
}
