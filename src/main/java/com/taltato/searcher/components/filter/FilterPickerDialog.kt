/*
 * Renders a from-to range picker for the filter item in the view state's pending picker event. It
 * flattens the event's single-entry maps into a key set and a label list, finds the current min
 * and max positions with searchPositionByKey, and opens PickerDialog with those defaults. On
 * submit the chosen positions are mapped back to keys, ordered low to high, and passed to the view
 * model's handleDependenciesAndChangeParam. Dismissing clears the event through
 * consumePickerDialog.
 */
package com.taltato.searcher.components.filter

import androidx.compose.runtime.Composable
import com.taltato.searcher.components.dialog.PickerDialog
import com.taltato.searcher.features.filter.viewmodel.FilterViewModelC
import com.taltato.searcher.features.filter.viewmodel.FilterViewState

/**
 * A NumberPicker-alapú dialógus megjelenítése, amely forrása a FilterViewModel, [com.taltato.searcher.features.filter.viewmodel.FilterViewState.pickerDialogEvent].
 * Ez a from-to rangepickert rendereli ki.
 */
@Composable
fun FilterPickerDialog(
    filterState: FilterViewState,
    filterVm: FilterViewModelC
) {
    // Only valid while a picker event is pending; a null event throws here.
    val event = filterState.pickerDialogEvent!!

    val selectableValues = event.selectableValues

    // Only the first key of each current value map counts, and a missing map gives null.
    val currentMinValueKey = event.currentMinValue?.keys?.elementAtOrNull(0)
    val currentMaxValueKey = event.currentMaxValue?.keys?.elementAtOrNull(0)

    val genericKeys = mutableSetOf<String>()
    val genericLabels = mutableListOf<String>()

    selectableValues.forEach {
        genericKeys.add(it.keys.elementAt(0))
        genericLabels.add(it.values.elementAt(0))
    }

    val currentMinValuePosition = searchPositionByKey(
        keys = genericKeys,
        value = currentMinValueKey
    )

    val currentMaxValuePosition = searchPositionByKey(
        keys = genericKeys,
        value = currentMaxValueKey
    )

    PickerDialog(
        title = event.filterItemLabel,
        optionsList = genericLabels.toList(),
        defaultMinSelected = currentMinValuePosition,
        defaultMaxSelected = if (currentMaxValueKey == null) {
            // With no current maximum the picker starts on the last option, so an unset range
            // spans the whole list.
            genericLabels.lastIndex
        } else {
            currentMaxValuePosition
        },
        onSubmitButtonClick = { from, to ->
            filterVm.apply {
                handleDependenciesAndChangeParam(
                    key = event.filterItemId,
                    value = if (to < from) {
                        // Positions picked in reverse are swapped, e.g. from 3 and to 1 send the
                        // keys at 1 and 3, so the pair is always lower then upper.
                        selectableValues[to].keys.elementAt(0) to selectableValues[from].keys.elementAt(0)
                    } else {
                        selectableValues[from].keys.elementAt(0) to selectableValues[to].keys.elementAt(0)
                    }

                )
            }
        },
        onDismissRequest = { filterVm.consumePickerDialog() }
    )
}
