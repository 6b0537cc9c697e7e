/*
 * Compose chip widgets and the chip rows built from them. PrimaryChip draws a rounded label with
 * an optional click action and an optional close icon; the two PrimaryToggleableChip overloads
 * draw a selectable chip from a map or a map entry, with its first letter upper-cased. The group
 * functions keep no selection state of their own: the caller passes the selected item, and each
 * click reports the tapped item back through a callback, so the chip looks selected only after the
 * caller passes it back as selected. The flow sections wrap chips onto new lines as width runs
 * out.
 */
package com.taltato.searcher.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Cancel
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.capitalize
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.taltato.searcher.R
import com.taltato.searcher.components.buttons.TertiaryButton
import com.taltato.searcher.features.homescreen.service.dto.KnowledgeBaseContentModel
import com.taltato.searcher.util.ext.conditional

import java.util.Locale

@Composable
fun PrimaryChip(
    modifier: Modifier = Modifier,
    name: String = "Chip",
    isSelected: Boolean = false,
    onSelectionChanged: (name: String) -> Unit = {},
    onCloseIconClicked: (() -> Unit)? = null,
    onClicked: (() -> Unit)? = null,
    tint: Color? = null,
    textColor: Color? = null,
    selectedTint: Color? = null,
    selectedTextTint: Color? = null,
    textWidthIn: Dp = 140.dp
) {
    // Clipping and the surface both use the 32.dp shape, so the ripple from clickable stays inside
    // the rounded outline. A selected chip uses selectedTint, or Color.LightGray if none is given.
    Surface(
        modifier = modifier
            .padding(4.dp)
            .clip(RoundedCornerShape(32.dp))
            .conditional(onClicked != null) {
                // The null check reaches conditional as a plain Boolean, not as a branch, so the
                // compiler cannot narrow onClicked to non-null inside the block; the elvis to an
                // empty lambda only satisfies the type.
                clickable(onClick = onClicked ?: {})
            },
        shape = RoundedCornerShape(32.dp),
        color = if (isSelected)
            selectedTint ?: Color.LightGray
        else
            tint ?: getColor(R.attr.primaryDisableChipBackground),
        elevation = 0.dp,
    ) {
        Row(
            modifier = Modifier
                .padding(vertical = 8.dp, horizontal = 12.dp)
                .wrapContentWidth(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
        ) {
            // The label is capped at textWidthIn and kept to one line, so a long name ends in an
            // ellipsis instead of widening the chip.
            Text(
                text = name,
                modifier = Modifier.widthIn(max = textWidthIn),
                color = if (isSelected)
                    selectedTextTint ?: getColor(R.attr.primaryDisableChipText)
                else
                    textColor ?: getColor(R.attr.primaryDisableChipText),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.body2
            )
            // The close icon and its 8.dp gap appear only when a close handler is given. Only the
            // icon is clickable, separately from the chip's own onClicked.
            if (onCloseIconClicked != null) {
                Spacer(modifier = Modifier.width(8.dp))
                Icon(
                    imageVector = Icons.Default.Cancel,
                    contentDescription = null,
                    modifier = Modifier
                        .clickable(onClick = onCloseIconClicked), tint = getColor(R.attr.brandColor)
                )
            }
        }
    }
}

@Composable
fun PrimaryToggleableChip(
    modifier: Modifier = Modifier,
    type: Map<String, String>,
    isSelected: Boolean = false,
    onSelectionChanged: (type: Map<String, String>) -> Unit = {},
    tint: Color? = null,
    textColor: Color? = null,
    shape: Shape = RoundedCornerShape(32.dp),
    verticalPadding: Dp = 8.dp
) {
    // The new Boolean from toggleable is ignored and the whole map is sent back instead. Tapping
    // an already selected chip therefore reports the same map again, and the caller decides what
    // that means.
    Surface(
        modifier = modifier
            .padding(0.dp)
            .clip(shape)
            .toggleable(
                value = isSelected,
                onValueChange = { onSelectionChanged(type) }
            ),
        shape = shape,
        color = if (isSelected)
            getColor(R.attr.secondaryButtonColor)
        else
            tint ?: getColor(R.attr.primaryDisableChipBackground),
        elevation = 0.dp,
    ) {
        Row(
            modifier = Modifier
                .padding(vertical = verticalPadding, horizontal = 20.dp)
                .wrapContentWidth(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
        ) {
            // The map must hold at least one entry, since first() throws on an empty map; with
            // several entries, the label comes from whichever value the map yields first.
            var valueText = type.values.first()
            // The empty check keeps valueText[0] from throwing. For example, "news" becomes "News"
            // with Locale.ROOT, so the result does not depend on the device language.
            if (valueText.isNotEmpty()) {
                valueText =
                    valueText[0].toString().uppercase(Locale.ROOT) + valueText.substring(1)
            }
            Text(
                text = valueText,
                color = if (isSelected)
                    getColor(R.attr.brandColor)
                else
                    textColor ?: getColor(R.attr.primaryDisableChipText),
                style = MaterialTheme.typography.body2
            )
        }
    }
}

@Composable
fun PrimaryToggleableChip(
    modifier: Modifier = Modifier,
    type: Map.Entry<String, String>,
    isSelected: Boolean = false,
    onSelectionChanged: (type: Map.Entry<String, String>) -> Unit = {},
    tint: Color? = null,
    textColor: Color? = null,
    shape: Shape = RoundedCornerShape(32.dp),
    verticalPadding: Dp = 8.dp
) {
    // Works like the map-based overload, but the callback returns the given entry rather than a
    // map.
    Surface(
        modifier = modifier
            .padding(0.dp)
            .clip(shape)
            .toggleable(
                value = isSelected,
                onValueChange = { onSelectionChanged(type) }
            ),
        shape = shape,
        color = if (isSelected)
            getColor(R.attr.secondaryButtonColor)
        else
            tint ?: getColor(R.attr.primaryDisableChipBackground),
        elevation = 0.dp,
    ) {
        Row(
            modifier = Modifier
                .padding(vertical = verticalPadding, horizontal = 20.dp)
                .wrapContentWidth(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
        ) {
            // Same capitalization as the map-based overload, but taken from the entry's value, so
            // no first() call is needed and no empty map can occur.
            var valueText = type.value
            if (valueText.isNotEmpty()) {
                valueText =
                    valueText[0].toString().uppercase(Locale.ROOT) + valueText.substring(1)
            }
            Text(
                text = valueText,
                color = if (isSelected)
                    getColor(R.attr.brandColor)
                else
                    textColor ?: getColor(R.attr.primaryDisableChipText),
                style = MaterialTheme.typography.body2
            )
        }
    }
}

/**
 * The given modifier is applied to every chip, not to the row. The row itself has fixed padding
 * and does not scroll, so chips that do not fit the width are not reachable by scrolling.
 */
@Composable
fun FilterChipGroup(
    modifier: Modifier,
    items: ArrayList<Map<String, String>>,
    selected: Map<String, String>,
    onSelectedChanged: (Map<String, String>) -> Unit = {}
) {
    Row(
        modifier = Modifier
            .padding(start = 16.dp, end = 16.dp, bottom = 8.dp)
            .wrapContentHeight(),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        items.forEach {
            // Selection uses structural map equality, so a chip counts as selected when its map
            // has the same entries as selected, even if it is a different instance.
            PrimaryToggleableChip(
                modifier,
                it,
                isSelected = selected == it,
                onSelectionChanged = { selectedMap -> onSelectedChanged(selectedMap) },
                shape = RoundedCornerShape(8.dp),
                verticalPadding = 12.dp
            )
        }
    }
}

@Composable
fun FilterChipGroupLazy(
    shape: Shape = RoundedCornerShape(32.dp),
    verticalPadding: Dp = 8.dp,
    items: ArrayList<Map<String, String>>,
    selected: Map<String, String>,
    onSelectedChanged: (Map<String, String>) -> Unit = {}
) {
    // This version scrolls horizontally and composes only the visible chips. It has no right
    // padding, so chips can run to the screen edge.
    LazyRow(
        modifier = Modifier
            .padding(start = 16.dp, end = 0.dp, bottom = 12.dp)
            .wrapContentHeight(),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Chips are addressed by index with no keys, so inserting or removing items moves each
        // chip's place in the row to its new index.
        items(items.size) { index ->
            val item = items[index]
            PrimaryToggleableChip(
                type = item,
                isSelected = selected == item,
                onSelectionChanged = { onSelectedChanged(it) },
                shape = shape,
                verticalPadding = verticalPadding
            )
        }
    }
}

@OptIn(ExperimentalLayoutApi::class)
@Composable
fun UnClickableChipSection(
    items: ArrayList<String>
) {
    // Setting maxItemsInEachRow to Int.MAX_VALUE means rows wrap only when the available width
    // runs out.
    FlowRow(
        modifier = Modifier.padding(horizontal = 12.dp),
        horizontalArrangement = Arrangement.Start,
        verticalArrangement = Arrangement.Top,
        maxItemsInEachRow = Int.MAX_VALUE
    ) {
        // No onClicked or close handler is passed, so these chips add no clickable modifier and
        // show no icon.
        items.forEach { item ->
            PrimaryChip(name = item, textWidthIn = 180.dp)
        }
    }
}

@OptIn(ExperimentalLayoutApi::class)
@Composable
fun KnowledgeBaseChipSection(
    items: ArrayList<KnowledgeBaseContentModel>,
    onItemClick: (item: KnowledgeBaseContentModel) -> Unit,
    onMoreClick: (() -> Unit)? = null,
) {
    FlowRow(
        modifier = Modifier.padding(horizontal = 12.dp),
        horizontalArrangement = Arrangement.Start,
        verticalArrangement = Arrangement.Top,
        maxItemsInEachRow = Int.MAX_VALUE
    ) {
        // A null title becomes an empty label. Otherwise the first letter is capitalized using the
        // current Compose locale, so "market" shows as "Market".
        items.forEach { item ->
            PrimaryChip(
                name = item.title?.capitalize(androidx.compose.ui.text.intl.Locale.current)
                    ?: "",
                onClicked = { onItemClick(item) },
                textColor = getColor(R.attr.primaryTextNew),
                tint = getColor(R.attr.functionButtonBackground),
                textWidthIn = 180.dp
            )
        }
        // The button sits inside the FlowRow after the chips, so it wraps onto a new line just
        // like a chip. When onMoreClick is null, tapping it does nothing.
        TertiaryButton(
            text = stringResource(id = R.string.other_news),
            modifier = Modifier,
            postIcon = ImageVector.vectorResource(id = R.drawable.ic_arrow_right),
            onClick = {
                onMoreClick?.invoke()
            },
        )
    }
}
