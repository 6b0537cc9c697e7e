/*
 * Draws a one-dp, full-width line inside a Column, in the given color or, when none is passed, the
 * color from R.attr.lineColor.
 */
package com.taltato.searcher.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.taltato.searcher.R

@Composable
fun ColumnScope.Separator(lineColor: Color? = null) {
    // The spacer has no content, so its background alone forms the visible line.
    Spacer(Modifier
        .height(1.dp)
        .fillMaxWidth()
        .background(lineColor ?: getColor(R.attr.lineColor))
    )
}
