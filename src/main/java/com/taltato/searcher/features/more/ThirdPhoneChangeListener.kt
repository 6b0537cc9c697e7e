/*
 * Handles edits to the third phone field by always keeping its state current and passing real text
 * changes to the fragment's updatePhoneIfValid with ThirdPhoneField.
 */
package com.taltato.searcher.features.more

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.text.input.TextFieldValue
import com.taltato.searcher.network.model.UserInfo
import com.taltato.searcher.util.ext.getThirdPhoneAsString

internal class ThirdPhoneChangeListener(
    private val userData: UserInfo?,
    private val fragment: ProfileFragmentC,
    private val focusManager: FocusManager,
    private val phone3State: MutableState<TextFieldValue>
) : (TextFieldValue) -> Unit {
    override fun invoke(it: TextFieldValue) {
        val oldText = phone3State.value.text
        phone3State.value = it
        // The update is skipped when the text is unchanged or equals the stored third phone. A
        // null userData gives null here, which never equals the text, so every text change is
        // sent.
        if (oldText != it.text && !userData?.getThirdPhoneAsString().equals(it.text)) {
            fragment.updatePhoneIfValid(it.text, ThirdPhoneField, focusManager)
        }
    }
}
