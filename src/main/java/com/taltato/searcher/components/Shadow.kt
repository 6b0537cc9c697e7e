/*
 * Draws a full-width strip that fades from translucent black at its top to transparent at its
 * bottom, giving a shadow below whatever sits above it.
 */
package com.taltato.searcher.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

@Composable
fun BottomShadow(
    alpha: Float = 0.1f,
    height: Dp = 8.dp
) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(height)
            .background(brush = Brush.verticalGradient(listOf(Color.Black.copy(alpha = alpha), Color.Transparent)))
    )
}
