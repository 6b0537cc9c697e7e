/*
 * Shows a multi-select dialog for the filter item named by the view state's pending multi-select
 * event. The stored selection keys come from filterParams and are turned into labels through the
 * view model. They are shown against the labels in each pair's second element. On submit, the
 * chosen labels are mapped back to keys and passed on for dependency handling; dismissing consumes
 * the event.
 */
package com.taltato.searcher.components.filter

import androidx.compose.runtime.Composable
import com.google.gson.reflect.TypeToken
import com.taltato.searcher.components.MultiSelectDialog
import com.taltato.searcher.data.FilterItem
import com.taltato.searcher.features.filter.viewmodel.FilterViewModelC
import com.taltato.searcher.features.filter.viewmodel.FilterViewState

@Composable
fun FilterMultiSelectDialog(
    filterState: FilterViewState,
    filterVm: FilterViewModelC
) {
    // The !! throws when no event is pending, so this must only be composed while
    // multiSelectDialogEvent is set.
    val multiSelectDialogEvent = filterState.multiSelectDialogEvent!!

    val selectableValues = multiSelectDialogEvent.selectableValues
    val initialValues = FilterItem.castDefault(
        filterState.filterParams[filterState.multiSelectDialogEvent.filterItemId],
        object : TypeToken<Array<String>>() {}.type
    ) as Array<String>

    MultiSelectDialog(
        title = filterState.multiSelectDialogEvent.filterItemLabel,
        optionsList = selectableValues.map {
            it.second
        }.toList(),
        selectedItems = filterVm.getCurrentValuesByKeys(initialValues, selectableValues).toMutableList(),
        onSubmitButtonClick = { newValues ->
            val newKeys = filterVm.getCurrentKeysByValues(newValues, selectableValues).toTypedArray()
            filterVm.handleDependenciesAndChangeParam(filterState.multiSelectDialogEvent.filterItemId, newKeys)
        },
        onDismissRequest = {
            filterVm.consumeMultiSelectDialog()
        },
    )
}
