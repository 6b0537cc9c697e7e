package com.taltato.searcher.components.filter

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.taltato.searcher.R
import com.taltato.searcher.components.PrimaryChip
import com.taltato.searcher.components.getColor

@Composable
fun PickerRow(
    title: String,
    currentMinValue: LinkedHashMap<String, String>?,
    currentMaxValue: LinkedHashMap<String, String>?,
    onPickerClick: () -> Unit,
    onRemoveClick: () -> Unit,
) {
    Row(
        modifier = Modifier
            .height(48.dp)
            .padding(start = 0.dp, top = 0.dp, end = 8.dp, bottom = 0.dp)
            .clickable(onClick = onPickerClick),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        TitleRow(title = title)
        // Pushes the chip to the end of the row.
        Spacer(Modifier.weight(1f))

        // Shown when at least one bound is set.
        val isShown = currentMinValue !== null || currentMaxValue !== null
        AnimatedVisibility(visible = isShown) {
            // Either end may be missing: min {"k":"10"} with max null shows "10 - ".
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

        // elementAtOrNull makes an empty map count as no value, which hides the chip.
        val currentVal = currentValue?.values?.elementAtOrNull(0)
        // This chip is always shown, is not animated and has no remove action; with no value it
        // falls back to "Lakás".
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
            AnimatedVisibility(visible = currentVal !== null) {
                // The visible flag does not narrow currentVal's type, and the content is still
                // composed during the exit animation after currentVal becomes null, so the chip is
                // skipped instead of getting null text.
                if (currentVal !== null) {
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
