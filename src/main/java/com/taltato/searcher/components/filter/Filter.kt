package com.taltato.searcher.components.filter

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.EnterTransition
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp

import com.taltato.searcher.R
import com.taltato.searcher.components.Expandable
import com.taltato.searcher.components.getColor
import com.taltato.searcher.data.Range
import com.taltato.searcher.features.filter.viewmodel.FilterViewModelC
import com.taltato.searcher.features.filter.viewmodel.FilterViewState
import java.util.ArrayList
import java.util.LinkedHashMap

import kotlin.Pair

// Lays out the simple filter rows and a collapsible section of advanced filters.
@Composable
fun Filter(
    filterViewModel: FilterViewModelC,
    filterState: FilterViewState,
    onLocationClick: (id: String, label: String) -> Unit,
    onSelectedChanged: (id: String, selected: String) -> Unit,
    onCheckChanged: (id: String, checked: Boolean) -> Unit,
    onMinValueChange: (id: String, range: Range) -> Unit,
    onMaxValueChange: (id: String, range: Range) -> Unit,
    onInputDialogRowClick: (id: String, label: String, layoutId: String, inputType: String) -> Unit,
    onRemoveClick: (id: String) -> Unit,
    onLocationRemoveClick: () -> Unit,
    onSingleSelectionClick: (id: String, label: String, allOption: LinkedHashMap<String, String>, options: LinkedHashMap<String, String>) -> Unit,
    onMultiSelectionClick: (id: String, label: String, options: ArrayList<Pair<String, String>>) -> Unit,
    onPickerClick: (id: String, label: String, allOption: LinkedHashMap<String, String>, firstLevel: LinkedHashMap<String, String>, secondLevel: List<LinkedHashMap<String, String>>) -> Unit
) {
    // Starts collapsed. Because this is remember rather than rememberSaveable, the section
    // collapses again whenever this composable is recreated.
    var expanded by remember { mutableStateOf(false) }

    // Counts only advanced filters whose id is a key in filterParams, so simple filters never add
    // to it, and an entry counts whatever its value. With 5 advanced filters and 2 of their ids in
    // filterParams, the count is 2.
    val advancedFilterSelectedCount =
        filterState.advancedFilters.count { filterState.filterParams.containsKey(it.id) }

    // At zero the plain label is used, so a "0" counter is never shown.
    val moreConditionsText = if (advancedFilterSelectedCount != 0) {
        stringResource(R.string.more_conditions_with_counter, advancedFilterSelectedCount)
    } else {
        stringResource(R.string.more_conditions)
    }

    Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
        // Simple filters are always visible, in list order, above the expandable section.
        filterState.simpleFilters.forEach { filterItem ->
            this.GenerateFilterField(
                filterItem,
                filterViewModel,
                filterState,
                onLocationClick,
                onSelectedChanged,
                onCheckChanged,
                onMinValueChange,
                onMaxValueChange,
                onInputDialogRowClick,
                onRemoveClick,
                onLocationRemoveClick,
                onSingleSelectionClick,
                onMultiSelectionClick,
                onPickerClick
            )
        }
        // onExpandChanged is the only place that toggles it.
        Expandable(
            expanded = expanded,
            onExpandChanged = { expanded = it },
            expandIcon = ImageVector.vectorResource(id = R.drawable.ic_chevron_down),
            expandTint = getColor(R.attr.brandColor),
            expandText = moreConditionsText,
            collapsedContent = {},
            content = {
                AnimatedVisibility(
                    visible = expanded,
                    enter = EnterTransition.None
                ) {
                    // Advanced filters are only shown while the section is expanded.
                    Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
                        // Advanced fields get the same callbacks as simple ones, so a handler can
                        // tell them apart only by id.
                        filterState.advancedFilters.forEach { filterItem ->
                            this.GenerateFilterField(
                                filterItem,
                                filterViewModel,
                                filterState,
                                onLocationClick,
                                onSelectedChanged,
                                onCheckChanged,
                                onMinValueChange,
                                onMaxValueChange,
                                onInputDialogRowClick,
                                onRemoveClick,
                                onLocationRemoveClick,
                                onSingleSelectionClick,
                                onMultiSelectionClick,
                                onPickerClick
                            )
                        }
                    }
                }
            }
        )
    }
}
