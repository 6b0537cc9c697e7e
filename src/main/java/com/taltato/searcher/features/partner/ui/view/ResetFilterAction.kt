/*
 * Resets the filter form. The location and name text states become empty TextFieldValues and the
 * commission state returns to 8f.
 */
package com.taltato.searcher.features.partner.ui.view

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue

internal class ResetFilterAction(
    private val locationState: MutableState<TextFieldValue>,
    private val nameState: MutableState<TextFieldValue>,
    private val commissionState: MutableState<Float>,
    private val fragment: PartnerListFragment
) : () -> Unit {
    override fun invoke() {
        locationState.value = TextFieldValue()
        nameState.value = TextFieldValue()
        commissionState.value = 8f
        // The local field states are cleared first, and then vm.resetFilter is called on the
        // fragment.
        fragment.vm.resetFilter()
    }
}
