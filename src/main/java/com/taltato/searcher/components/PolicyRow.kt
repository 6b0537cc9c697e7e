/*
 * Draws a full-width settings row, 44dp tall, with a label on the left and an optional secondary
 * value pushed to the right edge.
 */
package com.taltato.searcher.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.taltato.searcher.R

@Composable
fun PolicyRow(text: String, valueText: String? = null, onClick: (() -> Unit)? = null) {
    // The row stays clickable when onClick is null; a tap then calls nothing.
    Row(
        Modifier
            .height(44.dp)
            .fillMaxWidth()
            .clickable { onClick?.invoke() },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text,
            Modifier.padding(start = 16.dp, end = 16.dp),
            color = getColor(R.attr.primaryTextNew),
            style = MaterialTheme.typography.subtitle1,
        )
        // Without valueText, only the label is drawn and the rest of the row stays blank.
        valueText?.let {
            // This weight-1 spacer takes all leftover width, so the value ends 16dp from the right
            // edge.
            Spacer(Modifier.weight(1f))
            Text(
                valueText,
                Modifier.padding(end = 16.dp),
                color = getColor(R.attr.secondaryTextNew),
                style = MaterialTheme.typography.subtitle2,
            )
        }
    }
}
