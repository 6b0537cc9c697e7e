/*
 * Stores each name edit and, when the text changes, checks it and sets or clears the error through
 * setNameError.
 */
package com.taltato.searcher.features.adSaved.ui.view

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue
import com.taltato.searcher.R

internal class NameFieldChange(
    private val nameState: MutableState<TextFieldValue>,
    private val fragment: SavedFragmentC
) : (TextFieldValue) -> Unit {
    override fun invoke(it: TextFieldValue) {
        val oldTxt = nameState.value.text
        nameState.value = it
        // Edits that leave the text the same, such as cursor or selection moves, update the state
        // but skip the check.
        if (oldTxt != it.text) {
            if (it.text.isEmpty()) {
                fragment.vm.setNameError(
                    errorMsg = fragment.getString(R.string.name_is_mandatory)
                )
            } else if (it.text.length > savedSearchNameMaxChar) {
                fragment.vm.setNameError(
                    errorMsg = fragment.getString(
                        R.string.field_too_long,
                        savedSearchNameMaxChar.toString()
                    )
                )
            } else {
                fragment.vm.setNameError(errorMsg = null)
            }
        }
    }
}
