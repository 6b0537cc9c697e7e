package com.taltato.searcher.components.filter

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.taltato.searcher.components.PrimaryToggleableChip

/**
 * Draws one chip per entry of values, in insertion order. When currentValue is null, values itself
 * stands in as the selection, so its first entry shows as selected.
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
            SegmentedChipGroup(modifier = modifier, items = values, selected = selected, fieldId = fieldId, onSelectedChanged = onSelectedChanged)
        }
    }
}

@Composable
fun SegmentedChipGroup(modifier: Modifier, items: LinkedHashMap<String, String>, selected: Map<String, String>, fieldId: String, onSelectedChanged: (key: String, value: String) -> Unit) {
    Row(
        modifier = Modifier.padding(start = 16.dp, end = 16.dp, bottom = 0.dp).wrapContentHeight(),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Only the first key of selected is compared, so selected must be non-empty; elementAt(0)
        // throws on an empty map.
        items.forEach {
            // The callback gets fieldId as key and the tapped entry's key as value.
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
