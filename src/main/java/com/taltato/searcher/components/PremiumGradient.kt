/*
 * Builds a diagonal brush running from the premium start color at the bottom-left to the end color
 * at the top-right.
 */
package com.taltato.searcher.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import com.taltato.searcher.R

@Composable
fun premiumGradient(): Brush =
    Brush.linearGradient(
        colors = listOf<Color>(
            colorResource(id = R.color.premium_start),
            colorResource(id = R.color.premium_end)
        ),
        start = Offset(0f, Float.POSITIVE_INFINITY),
        end = Offset(Float.POSITIVE_INFINITY, 0f)
    )
