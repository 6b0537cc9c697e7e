/*
 * Resets the location search when its field loses focus. The view model's suggestion list is
 * cleared and the typed text emptied, so a later focus starts from a blank field; gaining focus
 * does nothing.
 */
package com.taltato.searcher.components.filter

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.text.input.TextFieldValue
import com.taltato.searcher.features.filter.viewmodel.FilterViewModelC

class LocationFocusChanged(
    private val filterVm: FilterViewModelC,
    private val locationState: MutableState<TextFieldValue>
) : (FocusState) -> Unit {
    override fun invoke(it: FocusState) {
        if (!it.isFocused) {
            filterVm.clearSuggestList()
            locationState.value = TextFieldValue("")
        }
    }
}
