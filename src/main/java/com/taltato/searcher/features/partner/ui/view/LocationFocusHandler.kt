/*
 * Focus-change callback for the location text field. When the field loses focus, it calls
 * vm.clearSuggestList on the fragment and empties the shared location text state.
 */
package com.taltato.searcher.features.partner.ui.view

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.text.input.TextFieldValue

internal class LocationFocusHandler(
    private val fragment: PartnerListFragment,
    private val locationState: MutableState<TextFieldValue>
) : (FocusState) -> Unit {
    override fun invoke(focusState: FocusState) {
        with(fragment) {
            // Gaining focus does nothing; only the unfocused state clears anything.
            if (!focusState.isFocused) {
                vm.clearSuggestList()
                locationState.value = TextFieldValue("")
            }
        }
    }
}
