/*
 * Builds the login background brush from light or dark color resources, chosen by isDark.
 */
package com.taltato.searcher.components.login

import androidx.compose.runtime.Composable
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.res.colorResource
import com.taltato.searcher.R

@Composable
fun loginGradient(isDark: Boolean): Brush {
    // The mid color is listed twice, so with evenly spaced stops at 0, 1/3, 2/3 and 1 it holds
    // flat across the middle third.
    val lightColors = listOf(
        colorResource(id = R.color.login_light_start),
        colorResource(id = R.color.login_light_mid),
        colorResource(id = R.color.login_light_mid),
        colorResource(id = R.color.login_light_end),
    )

    val darkColors = listOf(
        colorResource(id = R.color.login_dark_start),
        colorResource(id = R.color.login_dark_mid),
        colorResource(id = R.color.login_dark_mid),
        colorResource(id = R.color.login_dark_end),
    )

    // Compose resolves infinite coordinates to the drawn size, so the gradient runs from the
    // bottom-left to the top-right corner of any shape.
    return Brush.linearGradient(
        colors = if (isDark) darkColors else lightColors,
        start = Offset(0f, Float.POSITIVE_INFINITY),
        end = Offset(Float.POSITIVE_INFINITY, 0f)
    )
}
