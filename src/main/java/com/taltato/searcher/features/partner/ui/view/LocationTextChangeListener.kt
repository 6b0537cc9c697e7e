package com.taltato.searcher.features.partner.ui.view

import android.os.Handler
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue
import kotlin.jvm.internal.Ref

internal class LocationTextChangeListener(
    private val locationState: MutableState<TextFieldValue>,
    private val expanded: Ref.ObjectRef<MutableState<Boolean>>,
    private val handler: Handler,
    private val fragment: PartnerListFragment,
) : Function1<TextFieldValue, Unit> {
    override fun invoke(textFieldValue: TextFieldValue) {
        // Only text changes open the menu and schedule a lookup. Selection-only updates are
        // still stored, so locationState follows the cursor.
        val textChanged = locationState.value.text != textFieldValue.text
        locationState.value = textFieldValue
        if (textChanged) {
            expanded.element.value = true

            // Debounce suggestion lookups while the user is typing
            handler.removeCallbacksAndMessages(null)
            // After 800 ms, the lookup uses the text captured at this call.
            handler.postDelayed({ fragment.vm.fetchLocationSuggests(textFieldValue.text) }, 800)
        }
    }
}
