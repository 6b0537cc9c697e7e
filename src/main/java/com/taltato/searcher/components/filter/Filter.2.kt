package com.taltato.searcher.components.filter

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.google.gson.reflect.TypeToken
import com.taltato.searcher.data.FilterItem
import com.taltato.searcher.data.Range
import com.taltato.searcher.features.autosuggest.service.model.currentString
import com.taltato.searcher.features.filter.viewmodel.FilterViewModelC
import com.taltato.searcher.features.filter.viewmodel.FilterViewState

/**
 * Picks and draws the filter row matching a filter item's type, wrapped in an animated visibility check.
 */
@Composable
fun ColumnScope.GenerateFilterField(filterItem: FilterItem, filterViewModel: FilterViewModelC,
                                    filterState: FilterViewState,
                                    onLocationClick: (String, String) -> Unit,
                                    onSelectedChanged: (String, String) -> Unit,
                                    onCheckChanged: (String, Boolean) -> Unit, onMinValueChange: (String, Range) -> Unit,
                                    onMaxValueChange: (String, Range) -> Unit,
                                    onInputDialogRowClick: (String, String, String, String) -> Unit,
                                    onRemoveClick: (String) -> Unit, onLocationRemoveClick: () -> Unit,
                                    onSingleSelectionClick: (String, String, LinkedHashMap<String, String>, LinkedHashMap<String, String>) -> Unit,
                                    onMultiSelectionClick: (String, String, ArrayList<Pair<String, String>>) -> Unit,
                                    onPickerClick: (String, String, LinkedHashMap<String, String>,
                                                    LinkedHashMap<String, String>, List<LinkedHashMap<String, String>>) -> Unit) {

    val filterParams = filterState.filterParams

    // Type codes not listed here draw nothing.
    when(filterItem.type) {
        5 -> {
            // Visibility is checked again against the current parameters on every recomposition,
            // so rows animate in and out as other filters change.
            AnimatedVisibility(visible = filterItem.needShow(filterParams)) {
                val currentLabel = filterViewModel.getCurrentLocation(filterParams[filterItem.id])?.currentString()

                // An empty label is passed as null, so a location that resolves to "" looks the
                // same as having none.
                Location(if (currentLabel.isNullOrEmpty()) null else currentLabel,
                    {onLocationClick(filterItem.id, filterItem.subsection ?: "")},
                    { onLocationRemoveClick() })
            }
        }
        1 -> {
            AnimatedVisibility(visible = filterItem.needShow(filterParams)) {
                val currentVal = filterViewModel.getFilteredValueSet(filterItem, filterParams)

                SegmentedControl(filterItem.id, modifier = Modifier.weight(0.5f), currentVal,
                    onSelectedChanged,
                    filterViewModel.getCurrentSelection(currentVal, filterItem.id, filterParams))
            }
        }
        10 -> {
            AnimatedVisibility(visible = filterItem.needShow(filterParams)) {
                val currentVal = filterViewModel.getFilteredValueSet(filterItem, filterParams)

                SegmentedRoom(filterItem.id, modifier = Modifier.wrapContentWidth(), currentVal,
                    onSelectedChanged,
                    filterViewModel.getCurrentSelection(currentVal, filterItem.id, filterParams),
                    title = filterItem.label)
            }
        }
        7 -> {
            AnimatedVisibility(visible = filterItem.needShow(filterParams)) {
                val currentVal = filterViewModel.getFilteredValueSet(filterItem, filterParams)
                // The click passes both the current selection and the full filtered options, so
                // the dialog can mark what is already chosen.
                val valueSet = filterViewModel.getCurrentSelection(currentVal, filterItem.id, filterParams)

                SingleSelectRow(filterItem.id, filterItem.label, valueSet,
                    { onSingleSelectionClick(filterItem.id, filterItem.label, valueSet ?: LinkedHashMap(), currentVal) },
                    { onRemoveClick(filterItem.id) }
                )
            }
        }
        6 -> {
            AnimatedVisibility(visible = filterItem.needShow(filterParams)) {
                // A missing or non-Boolean parameter shows the switch as off.
                SwitchRow(filterItem.id, filterItem.label, filterParams[filterItem.id] as? Boolean ?: false,
                    onCheckChanged)
            }
        }
        11 -> {
            AnimatedVisibility(visible = filterItem.needShow(filterParams)) {
                val type = object : TypeToken<Array<String>>() {}.type
                // The stored parameter is converted to a string array through the type token, and
                // the result is cast to `Array<String>` without a check.
                val selectedValues = FilterItem.castDefault(filterParams[filterItem.id], type) as Array<String>
                val currentVal: ArrayList<Pair<String, String>> = arrayListOf()

                // Map entries become ordered pairs, so the multi-select dialog lists options in
                // the value set's iteration order.
                filterViewModel.getFilteredValueSet(filterItem, filterParams).forEach {
                    currentVal.add(Pair(it.key, it.value))
                }

                val currentValuesByKey = filterViewModel.getCurrentValuesByKeys(selectedValues,
                    currentVal)

                MultiSelectRow(filterItem.id, filterItem.label, currentValuesByKey,
                    { onMultiSelectionClick(filterItem.id, filterItem.label, currentVal) },
                    { onRemoveClick(filterItem.id) })
            }
        }
        8 -> {
            AnimatedVisibility(visible = filterItem.needShow(filterParams)) {
                // The `!!` requires the state's value set to hold an entry for this filter id; a
                // null value set or a missing id throws here. The list is copied so the picker
                // callback gets its own mutable list.
                val wantedPicker = filterState.valueSet?.get(filterItem.id)!!.toMutableList()

                // The selected pair holds the keys of the lower and the upper picker entry
                val pickerItem1 = wantedPicker.find { it.keys.elementAtOrNull(0) == (filterParams[filterItem.id] as? Pair<String, String>)?.first }
                // If no entry's first key matches, the side stays null: the row gets null, and the
                // click handler gets an empty map for it.
                val pickerItem2 = wantedPicker.find { it.keys.elementAtOrNull(0) == (filterParams[filterItem.id] as? Pair<String, String>)?.second }

                PickerRow(filterItem.label, pickerItem1, pickerItem2,
                    { onPickerClick(filterItem.id, filterItem.label, pickerItem1 ?: LinkedHashMap(),
                        pickerItem2 ?: LinkedHashMap(), wantedPicker) },
                    { onRemoveClick(filterItem.id) }
                )
            }
        }
        9 -> {
            // This is read outside the animated block, so the click lambda and the row share one
            // value. A missing or non-string parameter reaches the click handler as an empty
            // string.
            val defaultVal = (filterParams[filterItem.id] as? String)

            AnimatedVisibility(visible = filterItem.needShow(filterParams)) {
                InputDialogRow(filterItem.id, filterItem.label, defaultVal,
                    { onInputDialogRowClick(filterItem.id, filterItem.label, defaultVal ?: "", it) },
                    { onRemoveClick(filterItem.id) })
            }
        }
        13 -> {
            AnimatedVisibility(visible = filterItem.needShow(filterParams)) {
                MaxInputField(filterItem.id, filterItem.label, filterItem.getPostLabel(filterParams) ?: "",
                    onMaxValueChange, filterViewModel.getCurrentRange(filterParams[filterItem.id] as? Map<String, Range>))
            }
        }
        12 -> {
            AnimatedVisibility(visible = filterItem.needShow(filterParams)) {
                val currentRange = FilterItem.castDefault(filterParams[filterItem.id], Range::class.java)
                MinMaxInputField(filterItem.id, filterItem.label, filterItem.getPostLabel(filterParams) ?: "",
                    onMinValueChange, onMaxValueChange, currentRange)
            }
        }
        else -> Unit
    }
}
