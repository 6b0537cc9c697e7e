/*
 * Debounces location typing. Every edit is stored in the field state, but only edits that change
 * the text schedule a suggestion fetch on the handler 800 ms later.
 */
package com.taltato.searcher.components.filter

import android.os.Handler
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue
import com.taltato.searcher.features.filter.viewmodel.FilterViewModelC

class LocationTextChanged(
    private val locationState: MutableState<TextFieldValue>,
    private val handler: Handler,
    private val filterVm: FilterViewModelC,
) : (TextFieldValue) -> Unit {
    override fun invoke(it: TextFieldValue) {
        // Cursor or selection-only changes are stored but fetch nothing.
        val textChanged = locationState.value.text != it.text
        locationState.value = it
        if (textChanged) {
            // Dropping every pending callback and message first lets only the last edit within 800
            // ms fetch: typing "a", "ab", "abc" quickly fetches once, for "abc". Anything else
            // posted to this handler is dropped too.
            handler.removeCallbacksAndMessages(null)
            handler.postDelayed({
                filterVm.fetchLocationSuggests(it.text)
            }, 800)
        }
    }
}
