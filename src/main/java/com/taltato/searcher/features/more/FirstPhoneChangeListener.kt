/*
 * Handles edits to the first phone field by always keeping its state current and passing real text
 * changes to the fragment's updatePhoneIfValid with FirstPhoneField.
 */
package com.taltato.searcher.features.more

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.text.input.TextFieldValue
import com.taltato.searcher.network.model.UserInfo
import com.taltato.searcher.util.ext.getFirstPhoneAsString

internal class FirstPhoneChangeListener(
    private val userData: UserInfo?,
    private val fragment: ProfileFragmentC,
    private val focusManager: FocusManager,
    private val phone1State: MutableState<TextFieldValue>
) : (TextFieldValue) -> Unit {
    override fun invoke(it: TextFieldValue) {
        val oldText = phone1State.value.text
        phone1State.value = it
        // The update is sent only if the text changed and differs from the stored first phone. If
        // userData is null the left side is null, so equals is false and any text change is sent.
        if (oldText != it.text && !userData?.let { info -> info.getFirstPhoneAsString() }.equals(it.text)) {
            fragment.updatePhoneIfValid(it.text, FirstPhoneField, focusManager)
        }
    }
}
