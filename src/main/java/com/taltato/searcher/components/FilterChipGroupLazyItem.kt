/*
 * Draws one entry of a lazy chip group. It looks up the map at the given index and marks it
 * selected when it equals the selected map. It then shows the map as a toggleable chip with the
 * stored shape and padding, and the chip reports selection changes back to the listener.
 */
package com.taltato.searcher.components

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp

internal class FilterChipGroupLazyItem(
    private val items: ArrayList<Map<String, String>>,
    private val selected: Map<String, String>,
    private val onSelectedChanged: (Map<String, String>) -> Unit,
    private val shape: Shape,
    private val verticalPadding: Dp,
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable override fun invoke(scope: LazyItemScope, index: Int) {
        with(scope) {
            // The index must be in 0 until items.size, or the lookup throws.
            val data = items[index]
            // Maps are compared by content, so an equal copy of the entry also counts as selected.
            val isSelected = selected == items[index]
            // Wrapper is remembered per listener instance
            val onChanged = remember(onSelectedChanged) {
                { selectedMap: Map<String, String> -> onSelectedChanged(selectedMap) }
            }
            PrimaryToggleableChip(
                type = data,
                isSelected = isSelected,
                onSelectionChanged = onChanged,
                shape = shape,
                verticalPadding = verticalPadding
            )
        }
    }
}
