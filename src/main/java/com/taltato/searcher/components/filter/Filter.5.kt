package com.taltato.searcher.components.filter

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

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
    // Only the start and bottom are padded, so chips run to the trailing edge with no inset.
    LazyRow(
        modifier = Modifier
            .padding(start = 16.dp, end = 0.dp, top = 0.dp, bottom = 12.dp)
            .wrapContentHeight(),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Chips follow the insertion order of items. Each entry becomes one lazy item with no key,
        // so items are tracked by position.
        items.forEach { entry ->
            item {
                // A chip counts as selected when its key is in selected. The map's values are
                // never read here, so with no currentValue every chip shows as highlighted.
                val isSelected = selected.containsKey(entry.key)
                // Clipping comes before border, background and clickable so all three follow the
                // shape. A tap only reports fieldId and the chip's key, and the highlight changes
                // only when the caller passes a new selected map.
                Box(
                    modifier = Modifier
                        .clip(shape)
                        .border(
                            1.dp,
                            if (isSelected) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.outline,
                            shape
                        )
                        .background(
                            if (isSelected) MaterialTheme.colorScheme.primaryContainer else MaterialTheme.colorScheme.surface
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
