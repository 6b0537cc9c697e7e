/*
 * Shows three stacked rows of a list, with the chosen value in the middle, and reports a new value
 * through onValueChange. Vertical drags add up pixel deltas in dragOffset and turn them into
 * whole-row steps. Taps on the outer rows pick those rows directly. The picker holds no selection
 * of its own. It moves only when the caller passes the new value back in, which recomposes it
 * around the new index.
 */
package com.taltato.searcher.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.draggable
import androidx.compose.foundation.gestures.rememberDraggableState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.taltato.searcher.R

/**
 * This is both the height of every row and the drag distance that counts as one step.
 */
private val pickerRowHeight = 40.dp

/**
 * Wheel-like picker over list: the selected value sits between two primaryColor lines with its
 * neighbours above and below. Dragging one row height moves one item; tapping a neighbour selects
 * it. A value missing from list shows the first item as selected.
 */
@Composable
fun <T> ListItemPicker(
    modifier: Modifier = Modifier,
    label: (T) -> String = { it.toString() },
    value: T,
    onValueChange: (T) -> Unit,
    primaryColor: Color,
    list: List<T>
) {
    // indexOf returns -1 for a value not in the list. Clamping it to 0 makes the first item the
    // centre.
    val index = list.indexOf(value).coerceAtLeast(0)
    // The drag callback reads the index and the callback through State. That way, after a
    // recomposition, it uses the latest value and handler instead of the ones captured when the
    // state was created.
    val currentIndex by rememberUpdatedState(index)
    val currentOnValueChange by rememberUpdatedState(onValueChange)
    // Drag deltas arrive in pixels, so the row height is converted once per composition with the
    // current density.
    val rowHeightPx = with(LocalDensity.current) { pickerRowHeight.toPx() }
    // This holds the drag distance that has not yet added up to a whole row. It can be negative.
    var dragOffset by remember { mutableFloatStateOf(0f) }

    val dragState = rememberDraggableState { delta ->
        dragOffset += delta
        // toInt truncates toward zero. With a 100px row, 250px gives 2 steps and -130px gives -1
        // step.
        val steps = (dragOffset / rowHeightPx).toInt()
        if (steps != 0) {
            // Only the whole rows are removed, so the remainder carries over to the next delta.
            // For example, 250px leaves 50px.
            dragOffset -= steps * rowHeightPx
            // Dragging down brings the previous item into the middle, like a wheel.
            val newIndex = (currentIndex - steps).coerceIn(0, list.lastIndex)
            // An index clamped at either end equals the current one, so the handler is not called
            // again with the same item.
            if (newIndex != currentIndex) currentOnValueChange(list[newIndex])
        }
    }

    // onDragStopped clears the leftover distance, so a new drag never starts partway into a step.
    Column(
        modifier = modifier.draggable(
            state = dragState,
            orientation = Orientation.Vertical,
            onDragStopped = { dragOffset = 0f }
        ),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The loop always draws three rows. At index 0, the row above refers to index -1 and stays
        // blank.
        for (i in index - 1..index + 1) {
            val selected = i == index
            // The selected row is framed by two dividers, one drawn before it and one after it.
            if (selected) Divider(color = primaryColor, thickness = 1.dp)
            // Clicks are off for the selected row and for rows outside the list. This means the
            // blank edge rows do nothing when tapped.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(pickerRowHeight)
                    .alpha(if (selected) 1f else 0.4f)
                    .clickable(enabled = !selected && i in list.indices) { onValueChange(list[i]) },
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = list.getOrNull(i)?.let(label) ?: "",
                    color = getColor(R.attr.primaryTextColor),
                    style = MaterialTheme.typography.h3,
                    textAlign = TextAlign.Center,
                    maxLines = 1
                )
            }
            if (selected) Divider(color = primaryColor, thickness = 1.dp)
        }
    }
}
