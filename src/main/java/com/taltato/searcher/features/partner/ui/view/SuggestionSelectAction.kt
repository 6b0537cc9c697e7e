/*
 * Click action for one suggestion row. It looks up the suggestion at the given index and, unless
 * its label equals the placeholder literal, passes it to vm.addLocationToFilter and clears the
 * location text field.
 */
package com.taltato.searcher.features.partner.ui.view

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue
import com.taltato.searcher.features.autosuggest.service.model.Suggest

internal class SuggestionSelectAction(
    private val suggests: ArrayList<Suggest>,
    private val index: Int,
    private val fragment: PartnerListFragment,
    private val locationState: MutableState<TextFieldValue>
) : () -> Unit {
    override fun invoke() {
        with(fragment) {
            // The placeholder entry shown when there are no suggestions is not selectable
            if (suggests[index].labelFormatted != "Nincs tal\u00e1lat") {
                // The index must lie within suggests, or the ArrayList lookup throws.
                vm.addLocationToFilter(suggests[index])
                locationState.value = TextFieldValue("")
            }
        }
    }
}
