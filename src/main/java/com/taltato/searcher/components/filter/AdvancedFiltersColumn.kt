/*
 * Renders the advanced filters as a vertical column, with one GenerateFilterField call per entry
 * of filterState.advancedFilters and 12 dp between entries. The class is itself a composable
 * function of AnimatedVisibilityScope, so an instance can be passed wherever such content is
 * expected. It stores the view state, the view model and every callback as fields and forwards
 * them unchanged to each field it draws. Entries appear in the iteration order of advancedFilters,
 * and an empty list yields an empty column.
 */
package com.taltato.searcher.components.filter

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import com.taltato.searcher.data.Range
import com.taltato.searcher.features.filter.viewmodel.FilterViewModelC
import com.taltato.searcher.features.filter.viewmodel.FilterViewState
import java.util.ArrayList
import java.util.LinkedHashMap
import kotlin.Pair

class AdvancedFiltersColumn(
    private val filterState: FilterViewState,
    private val filterViewModel: FilterViewModelC,
    private val onLocationClick: (String, String) -> Unit,
    private val onSelectedChanged: (String, String) -> Unit,
    private val onCheckChanged: (String, Boolean) -> Unit,
    private val onMinValueChange: (String, Range) -> Unit,
    private val onMaxValueChange: (String, Range) -> Unit,
    private val onInputDialogRowClick: (String, String, String, String) -> Unit,
    private val onRemoveClick: (String) -> Unit,
    private val onLocationRemoveClick: () -> Unit,
    private val onSingleSelectionClick: (String, String, LinkedHashMap<String, String>, LinkedHashMap<String, String>) -> Unit,
    private val onMultiSelectionClick: (String, String, ArrayList<Pair<String, String>>) -> Unit,
    private val onPickerClick: (String, String, LinkedHashMap<String, String>, LinkedHashMap<String, String>, List<LinkedHashMap<String, String>>) -> Unit,
) :
    @Composable (AnimatedVisibilityScope) -> Unit {
    @Composable
    override fun invoke(visibilityScope: AnimatedVisibilityScope) {
        Column(
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            // Every item gets the same state, view model and callback instances, so one handler
            // serves all filters. A handler can only tell filters apart through the arguments it
            // is called with.
            filterState.advancedFilters.forEach { item ->
                GenerateFilterField(
                    item,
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
                    onPickerClick,
                )
            }
        }
    }
}
