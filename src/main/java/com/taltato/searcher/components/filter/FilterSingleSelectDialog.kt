/*
 * Renders a single-choice dialog for the filter item in the pending single-select event, and holds
 * the key lookup that the range picker also uses. The event's key-to-label map is split into keys
 * and labels, and the current key's position becomes the preselected row. The chosen row index is
 * mapped back to its key for handleDependenciesAndChangeParam. Dismissing calls
 * consumeSingleSelectDialog.
 */
package com.taltato.searcher.components.filter

import androidx.compose.runtime.Composable
import com.taltato.searcher.components.SingleSelectDialog
import com.taltato.searcher.features.filter.viewmodel.FilterViewModelC
import com.taltato.searcher.features.filter.viewmodel.FilterViewState

/**
 * Egyválasztós dialógus megjelenítése/kitöltése, melynek forrása a FilterViewModel, [com.taltato.searcher.features.filter.viewmodel.FilterViewState.singleSelectDialogEvent].
 */
@Composable
fun FilterSingleSelectDialog(
    filterState: FilterViewState,
    filterVm: FilterViewModelC
) {
    val event = filterState.singleSelectDialogEvent!!
    val selectableValues = event.selectableValues
    val currentValueKey = event.currentValue?.keys?.elementAtOrNull(0)
    val genericKeys = mutableSetOf<String>()
    val genericLabels = mutableListOf<String>()

    selectableValues.forEach { single ->
        genericKeys.add(single.key)
        genericLabels.add(single.value)
    }

    val currentValuePosition = searchPositionByKey(
        keys = genericKeys,
        value = currentValueKey
    )

    SingleSelectDialog(
        title = event.filterItemLabel,
        optionsList = genericLabels.toList(),
        defaultSelected = currentValuePosition,
        onSubmitButtonClick = {
            filterVm.apply {
                // The row index picks the key at the same position in the map's iteration order,
                // which is the order the labels were listed in.
                handleDependenciesAndChangeParam(
                    key = event.filterItemId,
                    value = selectableValues.keys.elementAt(it)
                )
            }
        },
        onDismissRequest = { filterVm.consumeSingleSelectDialog() }
    )
}

/**
 * A kulcs pozíciója a halmazban, vagy 0, ha nem található.
 */
fun searchPositionByKey(
    keys: Set<String>,
    value: String?
): Int {
    // A null or unknown value returns 0, so the first row is preselected; e.g. keys a, b, c give 0
    // for x and 2 for c.
    val match = keys.firstOrNull { it == value } ?: return 0

    val index = keys.indexOf(match)

    return index
}
