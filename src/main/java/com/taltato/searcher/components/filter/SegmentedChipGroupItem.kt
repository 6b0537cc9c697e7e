/*
 * Draws one entry of a segmented chip group as a toggleable chip in a lazy list item. The chip is
 * selected when the entry's key is the first key of the selected map, and a change sends the field
 * id and the reported key to onSelectedChanged.
 */
package com.taltato.searcher.components.filter

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import com.taltato.searcher.components.PrimaryToggleableChip

private class SegmentedChipGroupItem(
    private val selected: Map<String, String>,
    private val element: Map.Entry<String, String>,
    private val onSelectedChanged: (String, String) -> Unit,
    private val fieldId: String,
    private val shape: Shape,
    private val verticalPadding: Dp
): @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope) {
        // With selected {a to A}, the entry keyed a is selected; an empty map gives null, so no
        // chip is selected.
        PrimaryToggleableChip(
            // Only the first selected key counts as the active segment
            isSelected = selected.keys.elementAtOrNull(0) == element.key,
            onSelectionChanged = {
                onSelectedChanged(
                    fieldId,
                    it.key
                )
            },
            type = element,
            shape = shape,
            verticalPadding = verticalPadding
        )
    }
}
