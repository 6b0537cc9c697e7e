package com.taltato.searcher.features.more

import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.text.input.TextFieldValue
import com.taltato.searcher.network.model.UserInfo

// Updates the user's name from the family and given name fields

internal class NameFocusHandler(
    private val familyNameState:    TextFieldValue,
    private val givenNameState:     TextFieldValue,
    private val focusManager:       FocusManager,
    private val fragment:           ProfileFragmentC

) : (Boolean) -> Unit {
    /**
     * The field values are snapshots taken at construction, so later typing is not seen unless a
     * new handler is built.
     */
    override fun invoke(isFocused: Boolean) {
        if (isFocused) {
            // Clear focus and update user info
            val user = UserInfo().apply {
                // Both names are trimmed before sending, so surrounding whitespace is dropped.
                this.familyName  = familyNameState.text.trim()
                this.givenName   = givenNameState.text.trim()
            }
            focusManager.clearFocus()
            fragment.vm.updateName(user)
        }
    }
}
