/*
 * Builds the app's text styles from one font family backed by three bundled font resources. The
 * Material Typography below sets all thirteen of its styles, each with that family and its own
 * weight, size and letter spacing.
 */
package com.taltato.searcher.ui

import androidx.compose.material.Typography
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

import com.taltato.searcher.R

/**
 * Each Font ties one resource to one weight. Every TextStyle below asks only for Bold, Medium or
 * Normal, so each style resolves to one of these three files.
 */
val fonts = FontFamily(
    Font(R.font.red_hat_display_bold, weight = FontWeight.Bold),
    Font(R.font.red_hat_display_medium, weight = FontWeight.Medium),
    Font(R.font.red_hat_display_regular, weight = FontWeight.Normal)
)

/**
 * Sizes do not follow heading order: h6 at 36sp is the largest and caption at 30sp comes next. h1
 * and h5 share 24sp but differ in weight, Bold against Normal. body1 at 12sp is smaller than body2
 * at 14sp. overline, at 10sp with 1.5sp letter spacing, is both the smallest and the most widely
 * spaced style.
 */
val Typography = Typography(
    h1 = TextStyle(
        fontWeight = FontWeight.Bold,
        fontSize = 24.sp,
        fontFamily = fonts,
        letterSpacing = 0.sp
    ),
    h2 = TextStyle(
        fontWeight = FontWeight.Bold,
        fontSize = 18.sp,
        fontFamily = fonts,
        letterSpacing = 0.25.sp
    ),
    h3 = TextStyle(
        fontWeight = FontWeight.Bold,
        fontSize = 16.sp,
        fontFamily = fonts,
        letterSpacing = 0.25.sp
    ),
    h4 = TextStyle(
        fontWeight = FontWeight.Bold,
        fontSize = 14.sp,
        fontFamily = fonts,
        letterSpacing = 0.25.sp
    ),
    h5 = TextStyle(
        fontWeight = FontWeight.Normal,
        fontSize = 24.sp,
        fontFamily = fonts,
        letterSpacing = 0.sp
    ),
    h6 = TextStyle(
        fontWeight = FontWeight.Bold,
        fontSize = 36.sp,
        fontFamily = fonts,
        letterSpacing = 0.15.sp
    ),
    subtitle1 = TextStyle(
        fontWeight = FontWeight.Medium,
        fontSize = 16.sp,
        fontFamily = fonts,
        letterSpacing = 0.15.sp
    ),
    subtitle2 = TextStyle(
        fontWeight = FontWeight.Medium,
        fontSize = 14.sp,
        fontFamily = fonts,
        letterSpacing = 0.15.sp
    ),
    body1 = TextStyle(
        fontWeight = FontWeight.Medium,
        fontSize = 12.sp,
        fontFamily = fonts,
        letterSpacing = 0.25.sp
    ),
    body2 = TextStyle(
        fontWeight = FontWeight.Medium,
        fontSize = 14.sp,
        fontFamily = fonts,
        letterSpacing = 0.25.sp
    ),
    button = TextStyle(
        fontWeight = FontWeight.Medium,
        fontSize = 16.sp,
        fontFamily = fonts,
        letterSpacing = 0.25.sp
    ),
    caption = TextStyle(
        fontWeight = FontWeight.Bold,
        fontSize = 30.sp,
        fontFamily = fonts,
        letterSpacing = 0.4.sp
    ),
    overline = TextStyle(
        fontWeight = FontWeight.Normal,
        fontSize = 10.sp,
        fontFamily = fonts,
        letterSpacing = 1.5.sp
    )
)
