/*
 * Resolves a theme attribute to a Compose Color. The Context extension fills a TypedValue through
 * the current theme, following references, and getColor passes its resource id to colorResource.
 */
package com.taltato.searcher.components

import android.content.Context
import android.util.TypedValue
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource

@Composable
fun getColor(attr: Int): Color {
    val context = LocalContext.current
    return colorResource(id = context.getColorFromAttrs(attr).resourceId)
}

fun Context.getColorFromAttrs(attr: Int): TypedValue {
    val typedValue = TypedValue()
    theme.resolveAttribute(attr, typedValue, true)
    return typedValue
}
