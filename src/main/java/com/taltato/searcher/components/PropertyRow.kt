/*
 * Lays out a label and its value side by side as two columns, with the title in the secondary text
 * color, the value in the primary one, and both in subtitle1 style.
 */
package com.taltato.searcher.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.taltato.searcher.R

@Composable
fun PropertyRow(
    modifier: Modifier,
    title: String?,
    value: String?,
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {

        // Both Texts use weight(0.5f), so the row width is split evenly and each column gets half
        // whatever the string lengths are; a null title or value is shown as an empty string.
        Text(
            text = title ?: "",
            modifier = Modifier.weight(0.5f),
            color = getColor(R.attr.secondaryTextColor),
            style = MaterialTheme.typography.subtitle1,
        )
        Text(
            text = value ?: "",
            modifier = Modifier.weight(0.5f),
            color = getColor(R.attr.primaryTextColor),
            style = MaterialTheme.typography.subtitle1,
        )
    }
}
