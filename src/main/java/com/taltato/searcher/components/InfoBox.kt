/*
 * Draws a rounded, full-width banner that pairs a 24dp icon with a line of text on the theme's
 * brand colour. A handler is optional. The icon is tinted white, so any single-colour painter
 * works as the image.
 */
package com.taltato.searcher.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.dp
import com.taltato.searcher.R
import com.taltato.searcher.util.ext.conditional

/**
 * Full-width notice: a white icon and text on the brand colour. Only a non-null onClick makes it
 * clickable.
 */
@Composable
fun InfoBox(
    image: Painter,
    text: String,
    onClick: (() -> Unit)? = null
) {
    // Modifier order matters here. The outer padding sits outside the coloured area as a margin.
    // The clip comes before background and the click, so both the colour and the ripple follow the
    // 8dp corners. The final 12dp padding insets the icon and text inside the coloured area.
    Row(
        modifier = Modifier
            .padding(horizontal = 16.dp, vertical = 8.dp)
            .fillMaxWidth()
            .clip(RoundedCornerShape(8.dp))
            .background(getColor(R.attr.brandColor))
            .conditional(onClick != null) { clickable { onClick?.invoke() } }
            .padding(12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The icon has no content description, so screen readers only announce the text.
        Image(
            painter = image,
            contentDescription = null,
            modifier = Modifier.size(24.dp),
            colorFilter = ColorFilter.tint(Color.White)
        )
        // This 12dp spacer is the only gap between the icon and the text. Without it the text
        // would touch the icon.
        Spacer(modifier = Modifier.width(12.dp))
        Text(
            text = text,
            color = Color.White,
            style = MaterialTheme.typography.subtitle2
        )
    }
}
