/*
 * Handles given-name edits by storing each new value in the shared state and calling the
 * fragment's updateName only when the text itself changed.
 */
package com.taltato.searcher.features.more

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.text.input.TextFieldValue

internal class GivenNameChangeListener(
    private val fragment: ProfileFragmentC,
    private val focusManager: FocusManager,
    private val givenNameState: MutableState<TextFieldValue>,
    private val familyNameState: MutableState<TextFieldValue>
) : (TextFieldValue) -> Unit {
    override fun invoke(it: TextFieldValue) {
        val oldText = givenNameState.value.text
        // The state is updated first, so updateName receives the new given name together with the
        // current family name.
        givenNameState.value = it
        // Selection-only changes keep the same text, so they update the state but trigger no name
        // update.
        if (oldText != it.text) {
            fragment.updateName(
                familyNameState.value,
                givenNameState.value,
                focusManager
            )
        }
    }
}
