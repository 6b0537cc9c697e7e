/*
 * A text-field change callback that discards every value it receives and updates no state.
 */
package com.taltato.searcher.features.more

import androidx.compose.ui.text.input.TextFieldValue

internal object EmptyTextFieldListener : (TextFieldValue) -> Unit {
    override fun invoke(it: TextFieldValue) {
        // Changes are ignored.
    }
}
