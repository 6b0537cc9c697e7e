package com.taltato.searcher.components.filter

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.taltato.searcher.R
import com.taltato.searcher.components.PrimaryChip
import com.taltato.searcher.components.getColor

@Composable
fun InputDialogRow(
    fieldId: String,
    title: String,
    currentValue: String? = null,
    onInputDialogRowClick: (fieldId: String) -> Unit,
    onRemoveClick: () -> Unit
) {
    // Tapping the row or the chip reports the same fieldId.
    Row(
        Modifier
            .height(48.dp)
            .clickable { onInputDialogRowClick(fieldId) },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        TitleRow(title = title)
        // The weighted spacer takes the leftover width, pushing the chip to the row's end.
        Spacer(modifier = Modifier.weight(1f))
        // The chip with the current value is only shown once a value has been entered
        AnimatedVisibility(currentValue != null) {
            // Content can still be composed during the exit animation after currentValue turns
            // null, so the chip is skipped then.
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
    // The digit check rejects a leading sign that toLongOrNull alone would accept, so "-5" gives
    // null. Digits beyond Long.MAX_VALUE also give null.
    return if (!isNullOrEmpty() && all { it.isDigit() })
        this.toLongOrNull()
    else
        null
}
