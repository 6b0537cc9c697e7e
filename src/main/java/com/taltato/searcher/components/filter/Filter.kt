/*
 * Builds the Compose filter form from a FilterViewState. Filter splits the items into simple ones,
 * shown directly, and advanced ones behind an expandable section. GenerateFilterField maps each
 * FilterItem type to a row composable, fed from filterState.filterParams and FilterViewModelC
 * lookups. Apart from the expand flag and the text drafts of the numeric inputs, the rows hold no
 * filter state: every change goes out through the callbacks passed down from Filter, so a shown
 * value changes only after the caller updates filterParams. The two numeric range inputs strip
 * non-digits, wait 800 ms on a main-looper Handler, and then call back with a Range.
 */
package com.taltato.searcher.components.filter

import android.os.Handler
import android.os.Looper
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.EnterTransition
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Switch
import androidx.compose.material.SwitchDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.google.gson.reflect.TypeToken
import com.taltato.searcher.R
import com.taltato.searcher.components.Expandable
import com.taltato.searcher.components.PrimaryChip
import com.taltato.searcher.components.PrimaryToggleableChip
import com.taltato.searcher.components.buttons.FunctionImageButton
import com.taltato.searcher.components.getColor
import com.taltato.searcher.components.input.InputField
import com.taltato.searcher.data.FilterItem
import com.taltato.searcher.data.Range
import com.taltato.searcher.features.autosuggest.service.model.currentString
import com.taltato.searcher.features.filter.viewmodel.FilterViewModelC
import com.taltato.searcher.features.filter.viewmodel.FilterViewState
import com.taltato.searcher.util.ext.concatStrings
import java.util.ArrayList
import java.util.LinkedHashMap
import java.util.regex.Pattern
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
    // expanded is held with remember, so it survives recomposition but resets when Filter leaves
    // composition; the advanced filters start collapsed.
    var expanded by remember { mutableStateOf(false) }

    // Counts advanced items whose id is already a key in filterParams, whatever its value; e.g.
    // three advanced filters with two of their ids set gives 2, and the header uses the counter
    // string with 2.
    val advancedFilterSelectedCount =
        filterState.advancedFilters.count { filterState.filterParams.containsKey(it.id) }

    // A count of zero falls back to the plain header text without a number.
    val moreConditionsText = if (advancedFilterSelectedCount != 0) {
        stringResource(R.string.more_conditions_with_counter, advancedFilterSelectedCount)
    } else {
        stringResource(R.string.more_conditions)
    }

    Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
        // Simple filters are always passed to GenerateFilterField, which still hides each one
        // through needShow; the ColumnScope receiver (this) is what makes that extension callable
        // here.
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
                        // Same call path as the simple list, so both lists share one type dispatch
                        // and the same callbacks.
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

    // filterParams maps a filter id to its current value, and the runtime type of that value
    // depends on the filter type (Boolean, String, Pair, Range, string array), so each branch
    // reads it its own way.
    val filterParams = filterState.filterParams

    // Each branch wraps its row in the ColumnScope AnimatedVisibility, driven by needShow over the
    // current params, so a filter can appear or hide as other filters change; unknown types draw
    // nothing.
    when(filterItem.type) {
        FilterItem.TYPE_LOCATION -> {
            AnimatedVisibility(visible = filterItem.needShow(filterParams)) {
                // The stored location value goes through the view model to get a display string; a
                // null or empty string becomes null, so Location shows its placeholder and chevron
                // instead of a remove button.
                val currentLabel = filterViewModel.getCurrentLocation(filterParams[filterItem.id])?.currentString()

                // subsection, or an empty string when it is null, is passed as the label argument
                // of onLocationClick.
                Location(if (currentLabel.isNullOrEmpty()) null else currentLabel,
                    {onLocationClick(filterItem.id, filterItem.subsection ?: "")},
                    { onLocationRemoveClick() })
            }
        }
        FilterItem.TYPE_RADIO_BUTTON -> {
            AnimatedVisibility(visible = filterItem.needShow(filterParams)) {
                // getFilteredValueSet gives the options as an ordered key-to-label map and
                // getCurrentSelection picks the selected entry; a null selection makes
                // SegmentedControl treat the whole option map as selected.
                val currentVal = filterViewModel.getFilteredValueSet(filterItem, filterParams)

                // This weight is the ColumnScope weight from the enclosing receiver;
                // SegmentedChipGroup applies the same modifier to every chip.
                SegmentedControl(filterItem.id, modifier = Modifier.weight(0.5f), currentVal,
                    onSelectedChanged,
                    filterViewModel.getCurrentSelection(currentVal, filterItem.id, filterParams))
            }
        }
        // Uses the scrolling chip group, which marks every key of the selection map, and shows the
        // item label as a title.
        FilterItem.TYPE_SEGMENTED -> {
            AnimatedVisibility(visible = filterItem.needShow(filterParams)) {
                val currentVal = filterViewModel.getFilteredValueSet(filterItem, filterParams)

                SegmentedRoom(filterItem.id, modifier = Modifier.wrapContentWidth(), currentVal,
                    onSelectedChanged,
                    filterViewModel.getCurrentSelection(currentVal, filterItem.id, filterParams),
                    title = filterItem.label)
            }
        }
        FilterItem.TYPE_SINGLE_SELECT -> {
            AnimatedVisibility(visible = filterItem.needShow(filterParams)) {
                val currentVal = filterViewModel.getFilteredValueSet(filterItem, filterParams)
                // valueSet is the selected entry or null; the click handler passes an empty map
                // for null, so the dialog always receives a map.
                val valueSet = filterViewModel.getCurrentSelection(currentVal, filterItem.id, filterParams)

                SingleSelectRow(filterItem.id, filterItem.label, valueSet,
                    { onSingleSelectionClick(filterItem.id, filterItem.label, valueSet ?: LinkedHashMap(), currentVal) },
                    { onRemoveClick(filterItem.id) }
                )
            }
        }
        FilterItem.TYPE_CHECKBOX -> {
            AnimatedVisibility(visible = filterItem.needShow(filterParams)) {
                // A missing or non-Boolean value counts as unchecked.
                SwitchRow(filterItem.id, filterItem.label, filterParams[filterItem.id] as? Boolean ?: false,
                    onCheckChanged)
            }
        }
        FilterItem.TYPE_MULTI_SELECT -> {
            AnimatedVisibility(visible = filterItem.needShow(filterParams)) {
                // The TypeToken supplies the Array<String> target type to castDefault, and the
                // result is cast to Array<String> as the stored selection.
                val type = object : TypeToken<Array<String>>() {}.type
                val selectedValues = FilterItem.castDefault(filterParams[filterItem.id], type) as Array<String>
                // Options are copied from the ordered map into key/label pairs, keeping their
                // order, because the multi-select callback takes a list of pairs.
                val currentVal: ArrayList<Pair<String, String>> = arrayListOf()

                filterViewModel.getFilteredValueSet(filterItem, filterParams).forEach {
                    currentVal.add(Pair(it.key, it.value))
                }

                // Resolves the stored selection against the pairs to get the values shown in the
                // chip.
                val currentValuesByKey = filterViewModel.getCurrentValuesByKeys(selectedValues,
                    currentVal)

                MultiSelectRow(filterItem.id, filterItem.label, currentValuesByKey,
                    { onMultiSelectionClick(filterItem.id, filterItem.label, currentVal) },
                    { onRemoveClick(filterItem.id) })
            }
        }
        FilterItem.TYPE_SPINNER -> {
            AnimatedVisibility(visible = filterItem.needShow(filterParams)) {
                // valueSet must hold an option list for this id, or the !! throws a
                // NullPointerException. The list holds maps, and the first key of each map
                // identifies a picker entry.
                val wantedPicker = filterState.valueSet?.get(filterItem.id)!!.toMutableList()

                // The selected pair holds the keys of the lower and the upper picker entry
                val pickerItem1 = wantedPicker.find { it.keys.elementAtOrNull(0) == (filterParams[filterItem.id] as? Pair<String, String>)?.first }
                // Same lookup for the upper bound; when no entry matches, pickerItem2 stays null
                // and PickerRow leaves that side of the chip empty.
                val pickerItem2 = wantedPicker.find { it.keys.elementAtOrNull(0) == (filterParams[filterItem.id] as? Pair<String, String>)?.second }

                // Empty maps stand in for missing bounds in the click callback, while PickerRow
                // itself gets the nullable entries.
                PickerRow(filterItem.label, pickerItem1, pickerItem2,
                    { onPickerClick(filterItem.id, filterItem.label, pickerItem1 ?: LinkedHashMap(),
                        pickerItem2 ?: LinkedHashMap(), wantedPicker) },
                    { onRemoveClick(filterItem.id) }
                )
            }
        }
        FilterItem.TYPE_TEXT_FIELD -> {
            // Read once, outside AnimatedVisibility; the same value feeds both the chip and the
            // dialog's starting value.
            val defaultVal = (filterParams[filterItem.id] as? String)

            AnimatedVisibility(visible = filterItem.needShow(filterParams)) {
                // InputDialogRow calls back with its fieldId, so the fourth argument of
                // onInputDialogRowClick receives filterItem.id.
                InputDialogRow(filterItem.id, filterItem.label, defaultVal,
                    { onInputDialogRowClick(filterItem.id, filterItem.label, defaultVal ?: "", it) },
                    { onRemoveClick(filterItem.id) })
            }
        }
        // A single upper-bound input; the stored value is cast to Range and only its max is
        // edited.
        FilterItem.TYPE_RANGE_SINGLE -> {
            AnimatedVisibility(visible = filterItem.needShow(filterParams)) {
                // getPostLabel may give null, and the empty string used then still reaches
                // MaxInputField as non-null trailing text.
                MaxInputField(filterItem.id, filterItem.label, filterItem.getPostLabel(filterParams) ?: "",
                    onMaxValueChange, FilterItem.castDefault(filterParams[filterItem.id], Range::class.java))
            }
        }
        FilterItem.TYPE_RANGE -> {
            AnimatedVisibility(visible = filterItem.needShow(filterParams)) {
                // castDefault turns the stored value into the Range parameter, which accepts null;
                // MinMaxInputField empties both boxes for a null range.
                val currentRange = FilterItem.castDefault(filterParams[filterItem.id], Range::class.java)
                MinMaxInputField(filterItem.id, filterItem.label, filterItem.getPostLabel(filterParams) ?: "",
                    onMinValueChange, onMaxValueChange, currentRange)
            }
        }
        else -> Unit
    }
}


/**
 * Draws the title in subtitle2 with 16 dp side padding added after the caller's modifier.
 */
@Composable
fun TitleRow(
    modifier: Modifier = Modifier,
    title: String? = null
) {
    // With a null title nothing is emitted, so the row keeps only its controls.
    title?.let {
        Text(
            text = title,
            modifier = modifier
                .padding(start = 16.dp, end = 16.dp),
            color = getColor(R.attr.primaryTextNew),
            style = MaterialTheme.typography.subtitle2
        )
    }
}

/**
 * Card-style row for the location filter; a null currentValue is its empty state.
 */
@Composable
fun Location(
    currentValue: String?,
    onClick: () -> Unit,
    onRemoveClick: () -> Unit,
) {
    // The whole card calls onClick, and the delete button inside it has its own click target.
    Card(
        onClick = onClick,
        modifier = Modifier
            .padding(horizontal = 16.dp, vertical = 16.dp)
            .fillMaxWidth()
            .wrapContentHeight(),
        shape = RoundedCornerShape(CornerSize(16.dp)),
        backgroundColor = getColor(R.attr.primaryBackground),
        elevation = 12.dp
    ) {
        Row(
            modifier = Modifier.padding(
                horizontal = 8.dp,
                vertical = 16.dp
            ),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The icon is tinted with the brand color only when a location is set; a null
            // colorFilter leaves the drawable's own colors.
            Image(
                painter = painterResource(R.drawable.ic_location_gray),
                contentDescription = stringResource(R.string.location_hint),
                modifier = Modifier
                    .size(44.dp)
                    .padding(end = 8.dp),
                colorFilter = currentValue?.let {
                    ColorFilter.tint(getColor(R.attr.brandColor))
                }
            )

            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Text(
                    text = stringResource(id = R.string.location),
                    color = getColor(R.attr.primaryTextNew),
                    style = MaterialTheme.typography.h2
                )
                // Shows up to two ellipsized lines of the current location, or the search prompt
                // when there is none.
                Text(
                    text = currentValue ?: stringResource(R.string.search_by_location),
                    modifier = Modifier.widthIn(min = 100.dp, max = 216.dp),
                    color = getColor(R.attr.secondaryTextNew),
                    style = MaterialTheme.typography.subtitle2,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2
                )
            }
            // The weighted spacer pushes the trailing control to the end of the row.
            Spacer(modifier = Modifier.weight(1f))
            // A set location gets a delete button wired to onRemoveClick; otherwise a chevron is
            // drawn and the card click stays the only action.
            if (currentValue != null) {
                FunctionImageButton(
                    onClick = onRemoveClick,
                    painter = painterResource(R.drawable.ic_delete),
                )
                Spacer(modifier = Modifier.width(8.dp))
            } else {
                Icon(
                    painter = painterResource(R.drawable.ic_chevron_right),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(end = 8.dp)
                        .size(24.dp),
                    tint = getColor(R.attr.primaryTextNew)
                )
            }
        }
    }
}


/**
 * Optional title above a single-choice chip row.
 */
@Composable
fun SegmentedControl(
    fieldId: String,
    modifier: Modifier,
    values: LinkedHashMap<String, String>,
    onSelectedChanged: (key: String, value: String) -> Unit,
    currentValue: Map<String, String>? = null,
    title: String? = null,
) {
    // selected chip value
    val selected: Map<String, String> = currentValue ?: values
    Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        TitleRow(Modifier.padding(bottom = 8.dp), title)
        Row (
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // Without a currentValue the whole option map is passed as selected, so
            // SegmentedChipGroup marks the first option.
            SegmentedChipGroup(modifier = modifier, items = values, selected = selected, fieldId = fieldId, onSelectedChanged = onSelectedChanged)
        }
    }
}

/**
 * Fixed, non-scrolling row of chips.
 */
@Composable
fun SegmentedChipGroup(modifier: Modifier, items: LinkedHashMap<String, String>, selected: Map<String, String>, fieldId: String, onSelectedChanged: (key: String, value: String) -> Unit) {
    Row(
        modifier = Modifier.padding(start = 16.dp, end = 16.dp, bottom = 0.dp).wrapContentHeight(),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A chip is selected only when its key equals the first key of selected, so at most one
        // chip shows as selected. selected must not be empty or elementAt(0) throws; e.g. items a,
        // b, c with no current value marks a.
        items.forEach {
            // A tap reports the field id and the tapped key; the chip's look changes only once the
            // caller passes the new selection back in.
            PrimaryToggleableChip(
                modifier = modifier,
                type = it,
                isSelected = selected.keys.elementAt(0) == it.key,
                shape = RoundedCornerShape(8.dp),
                onSelectionChanged = { selectedEntry ->
                    onSelectedChanged.invoke(fieldId, selectedEntry.key)
                })
        }
    }
}


/**
 * Titled wrapper around the scrolling chip group, with 8 dp corners and 12 dp vertical padding
 * instead of the group's defaults.
 */
@Composable
fun SegmentedRoom(
    fieldId: String,
    modifier: Modifier,
    values: LinkedHashMap<String, String>,
    onSelectedChanged: (fieldId: String, value: String) -> Unit,
    currentValue: Map<String, String>? = null,
    title: String? = null
) {
    // Without an explicit selection every value counts as selected
    val current = currentValue ?: values
    Column {
        TitleRow(
            Modifier.padding(bottom = 8.dp),
            title
        )
        Row(Modifier) {
            SegmentedChipGroupLazy(
                shape = RoundedCornerShape(8.dp),
                verticalPadding = 12.dp,
                items = values,
                selected = current,
                onSelectedChanged = onSelectedChanged,
                fieldId = fieldId
            )
        }
    }
}

@Composable
fun SegmentedChipGroupLazy(
    shape: Shape = RoundedCornerShape(32.dp),
    verticalPadding: Dp = 8.dp,
    items: LinkedHashMap<String, String>,
    selected: Map<String, String>,
    fieldId: String,
    onSelectedChanged: (fieldId: String, value: String) -> Unit
) {
    // Each option becomes its own lazy item in a horizontal row, so long option lists scroll
    // instead of being cut off; no item keys are given, so items are tracked by position.
    LazyRow(
        modifier = Modifier
            .padding(start = 16.dp, end = 0.dp, top = 0.dp, bottom = 12.dp)
            .wrapContentHeight(),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        items.forEach { entry ->
            item {
                // A membership test rather than a first-key match, so several entries can show as
                // selected at once.
                val isSelected = selected.containsKey(entry.key)
                // The material3 color scheme gives a primary border and primaryContainer fill when
                // selected, outline and surface otherwise; clip comes before clickable, so the
                // ripple stays inside the shape.
                Box(
                    modifier = Modifier
                        .clip(shape)
                        .border(
                            1.dp,
                            if (isSelected) androidx.compose.material3.MaterialTheme.colorScheme.primary else androidx.compose.material3.MaterialTheme.colorScheme.outline,
                            shape
                        )
                        .background(
                            if (isSelected) androidx.compose.material3.MaterialTheme.colorScheme.primaryContainer else androidx.compose.material3.MaterialTheme.colorScheme.surface
                        )
                        .clickable { onSelectedChanged(fieldId, entry.key) }
                        .padding(horizontal = 16.dp, vertical = verticalPadding)
                ) {
                    Text(text = entry.value)
                }
            }
        }
    }
}


/**
 * Title row whose chip shows the chosen lower and upper picker entries.
 */
@Composable
fun PickerRow(
    title: String,
    currentMinValue: LinkedHashMap<String, String>?,
    currentMaxValue: LinkedHashMap<String, String>?,
    onPickerClick: () -> Unit,
    onRemoveClick: () -> Unit,
) {
    // Tapping the row, or the chip, opens the picker through onPickerClick.
    Row(
        modifier = Modifier
            .height(48.dp)
            .padding(start = 0.dp, top = 0.dp, end = 8.dp, bottom = 0.dp)
            .clickable(onClick = onPickerClick),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        TitleRow(title = title)
        Spacer(Modifier.weight(1f))

        // The chip appears once either bound is set.
        val isShown = currentMinValue !== null || currentMaxValue !== null
        AnimatedVisibility(visible = isShown) {
            // The label joins the first value of each bound map with " - " and leaves a missing
            // side empty; e.g. a min of 10 and no max gives "10 - ". The close icon clears the
            // filter through onRemoveClick.
            PrimaryChip(
                modifier = Modifier,
                name = "${currentMinValue?.values?.elementAt(0) ?: ""} - ${currentMaxValue?.values?.elementAt(0) ?: ""}",
                onCloseIconClicked = onRemoveClick,
                onClicked = onPickerClick,
                tint = getColor(R.attr.secondaryButtonColor),
                textColor = getColor(R.attr.brandColor)
            )
        }
    }
}

/**
 * Title row with a chip for the chosen option of a single-choice filter.
 */
@Composable
fun SingleSelectRow(
    fieldId: String,
    title: String,
    currentValue: Map<String, String>? = null,
    onSingleSelectionClick: () -> Unit,
    onRemoveClick: () -> Unit,
) {
    Row(
        modifier = Modifier
            .height(48.dp)
            .padding(start = 0.dp, top = 0.dp, end = 8.dp, bottom = 0.dp)
            .clickable(onClick = onSingleSelectionClick),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        TitleRow(title = title)
        Spacer(Modifier.weight(1f))

        // Only the first label of the selection map is shown; it is null when there is no
        // selection or the map is empty.
        val currentVal = currentValue?.values?.elementAtOrNull(0)
        // For this id a chip is always drawn, with no close icon and a fixed literal label when
        // nothing is selected, so the value can be changed but not cleared.
        if (fieldId == "property_type") {
            // LAKÁS is the default, can't remove it, just change it
            PrimaryChip(
                modifier = Modifier,
                name = currentVal ?: "Lakás",
                onClicked = onSingleSelectionClick,
                tint = getColor(R.attr.secondaryButtonColor),
                textColor = getColor(R.attr.brandColor)
            )
        } else {
            // Other ids show a removable chip only while a value exists.
            AnimatedVisibility(visible = currentVal !== null) {
                // The content lambda can recompose with a null value during the exit animation,
                // and this check skips the chip then.
                if (currentVal !== null) {
                    // No onClicked is passed for this chip; its close icon calls onRemoveClick,
                    // and the row itself opens the dialog.
                    PrimaryChip(
                        modifier = Modifier,
                        name = currentVal,
                        onCloseIconClicked = onRemoveClick,
                        tint = getColor(R.attr.secondaryButtonColor),
                        textColor = getColor(R.attr.brandColor)
                    )
                }
            }
        }
    }
}


/**
 * Title row with a chip that lists the chosen values of a multi-choice filter.
 */
@Composable
fun MultiSelectRow(
    fieldId: String,
    title: String,
    currentValues: List<String>? = null,
    onMultiSelectionClick: (String) -> Unit,
    onRemoveClick: () -> Unit,
) {
    // Both the row and the chip call onMultiSelectionClick with fieldId.
    Row(
        modifier = Modifier
            .height(48.dp)
            .padding(end = 8.dp)
            .clickable { onMultiSelectionClick(fieldId) },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        TitleRow(title = title)

        Spacer(Modifier.weight(1f))

        // Hidden for null or an empty list; the inner null check lets the smart cast pass the list
        // to concatStrings with ", " as separator.
        AnimatedVisibility(visible = !currentValues.isNullOrEmpty()) {
            if (currentValues != null) {
                PrimaryChip(
                    modifier = Modifier,
                    name = currentValues.concatStrings(", "),
                    onCloseIconClicked = onRemoveClick,
                    onClicked = { onMultiSelectionClick(fieldId) },
                    tint = getColor(R.attr.secondaryButtonColor),
                    textColor = getColor(R.attr.brandColor)
                )
            }
        }
    }
}

/**
 * Title row with a switch showing a Boolean filter.
 */
@Composable
fun SwitchRow(
    fieldId: String,
    title: String,
    checked: Boolean = false,
    onCheckChanged: (String, Boolean) -> Unit,
) {
    // A click sends the inverse of the checked value the row was given, and the switch flips only
    // once the caller stores that Boolean and passes it back; Role.Switch gives accessibility
    // services switch semantics.
    Row(
        modifier = Modifier
            .height(48.dp)
            .clickable(role = Role.Switch) { onCheckChanged(fieldId, !checked) }
            .padding(end = 16.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        TitleRow(title = title)
        Spacer(Modifier.weight(1f))
        // The whole row handles the toggle, so the switch itself takes no input.
        Switch(
            checked = checked,
            modifier = Modifier.weight(0.1f, fill = true),
            colors = SwitchDefaults.colors(
                checkedTrackColor = getColor(R.attr.brandColor),
                checkedThumbColor = getColor(R.attr.brandColor),
                checkedTrackAlpha = 0.50f,
                uncheckedTrackColor = getColor(R.attr.secondaryTextColor),
                uncheckedTrackAlpha = 0.50f,
            ),
            onCheckedChange = null
        )
    }
}


// Shows a pair of numeric inputs for a minimum and a maximum value under a title.
@Composable
fun MinMaxInputField(fieldId: String, title: String, postText: String? = null, onMinValueChange: (String, Range) -> Unit, onMaxValueChange: (String, Range) -> Unit, currentRange: Range?) {
    // One FocusRequester is shared by both input boxes.
    val focusRequester = remember {
        FocusRequester()
    }

    // The text drafts are kept locally so typing shows at once, apart from the delayed callbacks.
    var minValue = remember {
        mutableStateOf(TextFieldValue())
    }
    var maxValue = remember {
        mutableStateOf(TextFieldValue())
    }
    // Keyed on currentRange, so each new Range from the caller overwrites both boxes with its
    // bounds, or empties a box whose range or bound is null; copy keeps the current selection
    // while replacing the text.
    LaunchedEffect(currentRange) {
        minValue.value = minValue.value.copy(currentRange?.min?.toString() ?: "")
        maxValue.value = maxValue.value.copy(currentRange?.max?.toString() ?: "")
    }
    // Both boxes use this one Handler, so a keystroke in either box also cancels the other box's
    // pending update, and only the last edit within 800 ms is reported.
    val handler = remember {
        Handler(Looper.getMainLooper())
    }

    Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        TitleRow(
            modifier = Modifier.padding(bottom = 8.dp),
            title = title
        )
        Row(
            modifier = Modifier.padding(horizontal = 16.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.Top
        ) {
            InputField(
                modifier = Modifier.weight(1f),
                focusRequester = focusRequester,
                placeholder = {
                    Text(stringResource(R.string.common_from))
                },
                textState = minValue.value,
                onValueChange = {
                    minValue.value = filterNonDigits(it) // Filter out non-digits in real-time
                    handler.removeCallbacksAndMessages(null) // Cancel previous delayed action
                    handler.postDelayed({
                        // Send the update after the delay; swap the values if min exceeds max
                        if (minValue.value.text.isNotEmpty()) {
                            // The comparison uses BigInteger, so digit strings too long for a Long
                            // still compare without overflow. Example: a min of 500 typed against
                            // a max of 200 swaps the drafts to 200 and 500, and the callback gets
                            // Range(200, 500).
                            if (maxValue.value.text.isNotEmpty() && maxValue.value.text.toBigInteger() < minValue.value.text.toBigInteger()) {
                                val temp = maxValue.value
                                maxValue.value = minValue.value
                                minValue.value = temp
                            }
                        } else {
                            // Replaces the draft with a fresh empty value, which also drops its
                            // selection.
                            minValue.value = TextFieldValue("")
                        }
                        // Both bounds are sent together; an empty box, or a number beyond the Long
                        // range, becomes null in the Range.
                        onMinValueChange(fieldId, Range(minValue.value.text.getLongNumberIfPossible(), maxValue.value.text.getLongNumberIfPossible()))
                    }, 800)
                },
                isError = false,
                errorMessage = "",
                singleLine = true,
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number, imeAction = ImeAction.Next),
                trailingIcon = {
                    postText?.let {
                        Text(text = postText, color = getColor(com.taltato.searcher.R.attr.primaryTextNew), style = MaterialTheme.typography.h4)
                    } ?: run {
                        null
                    }
                },
                isEnabled = true,
            )

            // Mirror of the first box for the upper bound, with ImeAction.Done instead of Next.
            InputField(
                modifier = Modifier.weight(1f),
                focusRequester = focusRequester,
                placeholder = {
                    Text(stringResource(R.string.common_to))
                },
                textState = maxValue.value,
                onValueChange = {
                    maxValue.value = filterNonDigits(it) // Filter out non-digits in real-time
                    handler.removeCallbacksAndMessages(null) // Cancel previous delayed action
                    handler.postDelayed({
                        // Send the update after the delay; swap the values if min exceeds max
                        if (maxValue.value.text.isNotEmpty()) {
                            // Example: with a min of 500, a new max of 300 swaps the drafts to 300
                            // and 500, and onMaxValueChange gets Range(300, 500).
                            if (minValue.value.text.isNotEmpty() && minValue.value.text.toBigInteger() > maxValue.value.text.toBigInteger()) {
                                val temp = minValue.value
                                minValue.value = maxValue.value
                                maxValue.value = temp
                            }
                        } else {
                            maxValue.value = TextFieldValue("")
                        }
                        onMaxValueChange(fieldId, Range(minValue.value.text.getLongNumberIfPossible(), maxValue.value.text.getLongNumberIfPossible()))
                    }, 800)
                },
                isError = false,
                errorMessage = "",
                singleLine = true,
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number, imeAction = ImeAction.Done),
                trailingIcon = {
                    postText?.let {
                        Text(text = postText, color = getColor(com.taltato.searcher.R.attr.primaryTextNew), style = MaterialTheme.typography.h4)
                    } ?: run {
                        null
                    }
                },
                isEnabled = true,
            )
        }
    }
}


/**
 * Single numeric box that edits only the max of a Range and reports the whole Range.
 */
@Composable
fun MaxInputField(
    fieldId: String,
    title: String,
    postText: String? = null,
    onMaxValueChange: (String, Range) -> Unit,
    currentRange: Range?
) {
    val maxInputFocusRequester = remember { FocusRequester() }

    // remember has no key, so only the first composition reads currentRange here; the effect
    // below re-syncs this state when currentRange changes.
    var rangeState = remember { mutableStateOf(Range(currentRange?.min, currentRange?.max)) }
    // The starting text comes from the held range's max, or is empty when there is none.
    var maxInputText = remember {
        mutableStateOf(
            TextFieldValue(
                rangeState.readMaxRange().max?.toString() ?: ""
            )
        )
    }
    // Keyed on the two bounds rather than on the Range object, so a new Range with equal bounds
    // does not reset the text; a change to either bound replaces both the held range and the text.
    LaunchedEffect(currentRange?.min, currentRange?.max) {
        rangeState.value = Range(currentRange?.min, currentRange?.max)
        maxInputText.value = maxInputText.value.copy(currentRange?.max?.toString() ?: "")
    }
    // This Handler belongs to this field instance and is used only to delay updates.
    val handler = remember { Handler(Looper.getMainLooper()) }

    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        TitleRow(modifier = Modifier.padding(bottom = 8.dp), title = title)
        Row(
            modifier = Modifier.padding(horizontal = 16.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            InputField(
                focusRequester = maxInputFocusRequester,
                placeholder = { },
                onValueChange = { newTextFieldValue ->
                    maxInputText.setMaxText(filterNonDigits(newTextFieldValue))
                    // Debounce: report the new maximum only once typing pauses for 800 ms
                    handler.removeCallbacksAndMessages(null)
                    handler.postDelayed({
                        // Once typing pauses for 800 ms, a non-empty draft becomes the new max;
                        // e.g. "1500" sets max to 1500, and the min taken from currentRange stays
                        // as it was.
                        if (maxInputText.readMaxText().text.isNotEmpty()) {
                            // Digits beyond a Long give null. This changes the held Range in place
                            // instead of assigning a new value, so the callback receives that same
                            // instance.
                            rangeState.readMaxRange().also { it2 -> it2.max = maxInputText.readMaxText().text.getLongNumberIfPossible() }
                        } else {
                            // An emptied box clears only the max.
                            rangeState.readMaxRange().also { it2 -> it2.max = null }
                        }
                        // Sends the whole held Range, so the caller gets the unchanged min along
                        // with the new max.
                        onMaxValueChange.invoke(fieldId, rangeState.readMaxRange())
                    }, 800L)
                },
                isEnabled = true,
                isError = false,
                errorMessage = null,
                textState = maxInputText.readMaxText(),
                singleLine = true,
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Number,
                    imeAction = ImeAction.Done
                ),
                trailingIcon = {
                    if (postText != null) {
                        Text(
                            text = postText,
                            modifier = Modifier.padding(end = 12.dp),
                            color = getColor(R.attr.primaryTextNew),
                            style = MaterialTheme.typography.h4
                        )
                    }
                }
            )
        }
    }
}

/**
 * Thin accessors and a setter over MutableState values; MaxInputField reads and writes its range
 * and text state through readMaxRange, readMaxText and setMaxText.
 */
internal fun MutableState<Range>.readMaxRange() = this.value
internal fun MutableState<TextFieldValue>.readMaxText() = this.value
internal fun MutableState<TextFieldValue>.setMaxText(value: TextFieldValue) { this.value = value }
internal fun MutableState<TextFieldValue>.readMinText() = this.value
internal fun MutableState<TextFieldValue>.readMinTextAgain() = this.value

/**
 * Removes every character outside ASCII 0 to 9 with a regex compiled on each call; e.g. "12a3"
 * becomes "123". copy keeps the selection and composition of the typed value.
 */
internal fun filterNonDigits(it: TextFieldValue): TextFieldValue {
    val pattern = Pattern.compile("[^0-9]")
    val matcher = pattern.matcher(it.text)
    val text = matcher.replaceAll("")
    return it.copy(text = text)
}


/**
 * Title row that opens a text-input dialog and shows the entered value as a chip.
 */
@Composable
fun InputDialogRow(
    fieldId: String,
    title: String,
    currentValue: String? = null,
    onInputDialogRowClick: (fieldId: String) -> Unit,
    onRemoveClick: () -> Unit
) {
    // Both the row and the chip call onInputDialogRowClick with fieldId, so a tap on the chip also
    // opens the dialog for editing.
    Row(
        Modifier
            .height(48.dp)
            .clickable { onInputDialogRowClick(fieldId) },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        TitleRow(title = title)
        Spacer(modifier = Modifier.weight(1f))
        // The chip with the current value is only shown once a value has been entered
        AnimatedVisibility(currentValue != null) {
            // let skips the chip for a null value, which also covers recomposition during the exit
            // animation.
            currentValue?.let { value ->
                PrimaryChip(
                    modifier = Modifier,
                    name = value,
                    onCloseIconClicked = { onRemoveClick() },
                    onClicked = { onInputDialogRowClick(fieldId) },
                    tint = getColor(R.attr.secondaryButtonColor),
                    textColor = getColor(R.attr.brandColor)
                )
            }
        }
    }
}

// Returns the string as a Long when it is non-empty and consists of digits only, otherwise null.
fun String.getLongNumberIfPossible(): Long? {
    // On a non-null receiver isNullOrEmpty is just an emptiness check. The digit test rejects
    // signs, so "-5" gives null, and toLongOrNull still gives null for digit strings beyond the
    // Long range, e.g. twenty nines.
    return if (!isNullOrEmpty() && all { it.isDigit() })
        this.toLongOrNull()
    else
        null
}
