/*
 * Lays out one feature line: a brand-tinted 20 dp icon beside subtitle-styled text, vertically
 * centred.
 */
package com.taltato.searcher.components.login

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.dp
import com.taltato.searcher.R
import com.taltato.searcher.components.getColor

@Composable
fun FeatureRow(icon: Painter, text: String) {
    Row(
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The click handler is empty, so the button only gives the icon its box and centring, and
        // tapping does nothing.
        IconButton(onClick = {}) {
            // A null description makes accessibility services skip the icon and read only the
            // text.
            Icon(
                painter = icon,
                tint = getColor(R.attr.brandColor),
                contentDescription = null,
                modifier = Modifier.size(20.dp)
            )
        }

        // End padding keeps the text off the row's trailing edge.
        Text(
            text = text,
            color = getColor(R.attr.primaryTextColor),
            style = MaterialTheme.typography.subtitle2,
            modifier = Modifier.padding(end = 16.dp)
        )
    }
}
