/*
 * Builds a Brush painting one solid color, for places that take a Brush instead of a Color.
 */
package com.taltato.searcher.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color

@Composable
fun nonGradientBrush(color: Color): Brush {
    return Brush.linearGradient(
        colors = List(2) { color },
        end = Offset(Float.POSITIVE_INFINITY, 0.0f),
        start = Offset(0.0f, Float.POSITIVE_INFINITY)
    )
}
