/*
 * Builds the content of the filter bottom sheet from top to bottom: at most one open filter
 * dialog, a handle bar, a header row with the result count, and a scrollable list of filters.
 * filterState.value is read during composition, so a new FilterViewState recomposes this content.
 * The dialog shown and the counter follow the latest state. Each filter action passed to Filter is
 * a handler object built from c, and each dialog reports back through c.filterVm.
 */
package com.taltato.searcher.features.search.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import com.taltato.searcher.R
import com.taltato.searcher.components.filter.Filter
import com.taltato.searcher.components.filter.FilterInputDialog
import com.taltato.searcher.components.filter.FilterLocationDialog
import com.taltato.searcher.components.filter.FilterMultiSelectDialog
import com.taltato.searcher.components.filter.FilterPickerDialog
import com.taltato.searcher.components.filter.FilterSingleSelectDialog
import com.taltato.searcher.components.getColor
import com.taltato.searcher.features.filter.viewmodel.FilterViewState
import kotlinx.coroutines.CoroutineScope

class SearchListBottomSheetContent(
    private val c: SearchListFragmentC,
    private val modalBottomSheetState: ModalBottomSheetState,
    private val scope: CoroutineScope,
    private val filterState: State<FilterViewState>
) : @Composable (PaddingValues) -> Unit {
    @Composable
    override fun invoke(PaddingValues: PaddingValues) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // With no subject, the first non-null event in this order wins. For example, if both a
            // single-select and a multi-select event are set, only FilterSingleSelectDialog is
            // shown. If no event is set, no dialog is drawn.
            when {
                filterState.value.singleSelectDialogEvent != null ->
                    FilterSingleSelectDialog(
                        filterState = filterState.value,
                        filterVm = c.filterVm
                    )
                filterState.value.multiSelectDialogEvent != null ->
                    FilterMultiSelectDialog(
                        filterState = filterState.value,
                        filterVm = c.filterVm
                    )
                filterState.value.inputDialogEvent != null ->
                    FilterInputDialog(
                        filterState = filterState.value,
                        filterVm = c.filterVm
                    )
                filterState.value.pickerDialogEvent != null ->
                    FilterPickerDialog(
                        filterState = filterState.value,
                        filterVm = c.filterVm
                    )
                // Unlike the other dialogs, the location dialog also takes a Context, which is
                // obtained from c.
                filterState.value.locationDialogEvent != null ->
                    FilterLocationDialog(
                        state = filterState.value,
                        filterVm = c.filterVm,
                        context = c.requireContext()
                    )
            }
            // min and max are both 40dp, so the width is fixed. With the 4dp thickness this draws
            // a short bar, centred by align. Because the padding comes before clip, the 12dp
            // vertical space sits outside the rounded clip.
            Divider(
                modifier = Modifier
                    .widthIn(min = 40.dp, max = 40.dp)
                    .align(alignment = Alignment.CenterHorizontally)
                    .padding(vertical = 12.dp)
                    .clip(RoundedCornerShape(16.dp)),
                color = getColor(R.attr.secondaryTextColor),
                thickness = 4.dp
            )
            // The header receives the sheet state and the scope so it can act on the sheet from a
            // coroutine. It also gets the current result counter and the loading flag from the
            // filter state.
            c.FilterHeaderRow(
                modalBottomSheetState = modalBottomSheetState,
                coroutineScope = scope,
                resultCounter = filterState.value.resultCounter,
                isCounterLoading = filterState.value.isLoadingSearchCount
            )
            // rememberScrollState keeps the scroll position across recompositions, starting at 0.
            // Because the padding comes after verticalScroll, the 70dp bottom gap is part of the
            // scrolled content. Spacing between filters is 12dp.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .verticalScroll(
                        state = rememberScrollState(
                            initial = 0
                        )
                    )
                    .padding(bottom = 70.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp),
                horizontalAlignment = Alignment.Start
            ) {
                // The arguments are positional, so their order must
                // match the parameter order of Filter.
                Filter(
                    c.filterVm,
                    filterState.value,
                    OpenLocationDialog(c),
                    HandleDependencyChange(c),
                    HandleBooleanChange(c),
                    HandleRangeChange(c),
                    HandleRangeChange(c),
                    OpenInputDialog(c),
                    ClearDependentField(c),
                    ResetLocation(c),
                    OpenSingleSelectDialog(c),
                    OpenMultiSelectDialog(c),
                    OpenPickerDialog(c)
                )
            }
        }
    }
}
