/*
 * Draws a tappable 24 dp image inside a fixed 44 dp flat card, taking background and tint from
 * theme attributes unless the caller passes its own colors.
 */
package com.taltato.searcher.components.buttons

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.dp

import com.taltato.searcher.R
import com.taltato.searcher.components.getColor

@Composable
fun FunctionImageButton(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
    painter: Painter,
    shape: Shape = RoundedCornerShape(8.dp),
    forcedBackground: Color? = null,
    iconTint: Color? = null
) {
    // A non-null forcedBackground overrides the theme attribute, and getColor is only called when
    // it is null.
    val backgroundColor = forcedBackground ?: getColor(R.attr.functionButtonBackground)
    Card(
        modifier = modifier.size(44.dp),
        shape = shape,
        backgroundColor = backgroundColor,
        elevation = 0.dp
    ) {
        IconButton(
            modifier = Modifier,
            onClick = onClick,
        ) {
            val tint = iconTint ?: getColor(R.attr.functionButtonText)
            // ColorFilter.tint recolors the whole painter with the one tint color, so a multicolor
            // image renders in a single color; no content description is given.
            Image(
                painter = painter,
                contentDescription = null,
                modifier = Modifier.size(24.dp),
                colorFilter = ColorFilter.tint(tint)
            )
        }
    }
}
