package com.taltato.searcher.components.filter

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Switch
import androidx.compose.material.SwitchDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import com.taltato.searcher.R
import com.taltato.searcher.components.PrimaryChip
import com.taltato.searcher.components.getColor
import com.taltato.searcher.util.ext.concatStrings

/**
 * Both the row and the chip call onMultiSelectionClick with fieldId, so tapping either opens the
 * same selection. Only the chip's trailing icon calls onRemoveClick.
 */
@Composable
fun MultiSelectRow(
    fieldId: String,
    title: String,
    currentValues: List<String>? = null,
    onMultiSelectionClick: (String) -> Unit,
    onRemoveClick: () -> Unit,
) {
    // Padding comes before clickable, so the 8dp end inset is outside the touch area.
    Row(
        modifier = Modifier
            .height(48.dp)
            .padding(end = 8.dp)
            .clickable { onMultiSelectionClick(fieldId) },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        TitleRow(title = title)

        // The weighted spacer takes the leftover width, pushing the chip or switch to the end of
        // the row.
        Spacer(Modifier.weight(1f))

        AnimatedVisibility(visible = !currentValues.isNullOrEmpty()) {
            // AnimatedVisibility keeps its content composed during the exit animation. A null list
            // drops the chip at once, while an emptied list animates out with an empty title.
            if (currentValues != null) {
                PrimaryChip(
                    modifier = Modifier,
                    title = currentValues.concatStrings(", "),
                    onTrailingIconClick = onRemoveClick,
                    onChipClick = { onMultiSelectionClick(fieldId) },
                    backgroundColor = getColor(R.attr.secondaryButtonColor),
                    contentColor = getColor(R.attr.brandColor)
                )
            }
        }
    }
}

@Composable
fun SwitchRow(
    fieldId: String,
    title: String,
    checked: Boolean = false,
    onCheckChanged: (String, Boolean) -> Unit,
) {
    // The row asks for the opposite of checked and never flips it itself, so the caller owns the
    // state. Clickable comes before padding, so the 16dp end inset still takes taps.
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
