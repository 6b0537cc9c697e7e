/*
 * Adds the suggestion at the given index to the filter through the view model, then empties the
 * location text field. The index must lie inside suggests, or the lookup throws.
 */
package com.taltato.searcher.components.filter

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue
import com.taltato.searcher.features.autosuggest.service.model.Suggest
import com.taltato.searcher.features.filter.viewmodel.FilterViewModelC

class AddLocationAction(
    private val suggests: ArrayList<Suggest>,
    private val index: Int,
    private val filterVm: FilterViewModelC,
    private val locationState: MutableState<TextFieldValue>,
) : () -> Unit {
    override fun invoke() {
        // A suggestion whose label equals this fixed text is skipped, so the filter and the typed
        // text both stay unchanged.
        if (suggests[index].labelFormatted != "Nincs találat") {
            filterVm.addLocationToFilter(
                suggests[index],
                index
            )
            locationState.value = TextFieldValue("")
        }
    }
}
