/*
 * Handles family-name edits by storing each new value in the shared state and calling the
 * fragment's updateName only when the text itself changed.
 */
package com.taltato.searcher.features.more

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.text.input.TextFieldValue

internal class FamilyNameChangeListener(
    private val fragment: ProfileFragmentC,
    private val focusManager: FocusManager,
    private val familyNameState: MutableState<TextFieldValue>,
    private val givenNameState: MutableState<TextFieldValue>
) : (TextFieldValue) -> Unit {
    override fun invoke(it: TextFieldValue) {
        val oldText = familyNameState.value.text
        // The state is written before updateName runs, so the fragment receives the new family
        // name along with the current given name.
        familyNameState.value = it
        // Cursor or selection moves produce a new TextFieldValue with equal text, and this check
        // keeps those from triggering an update.
        if (oldText != it.text) {
            fragment.updateName(
                familyNameState.value,
                givenNameState.value,
                focusManager
            )
        }
    }
}
