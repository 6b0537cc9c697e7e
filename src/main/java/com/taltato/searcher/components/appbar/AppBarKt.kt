/*
 * Wraps the Material Scaffold so screens share one background, using the caller's forced color
 * when given and otherwise the themed primaryBackgroundNew attribute; the slots pass through
 * unchanged.
 */
package com.taltato.searcher.components.appbar

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.taltato.searcher.R
import com.taltato.searcher.components.getColor

@Composable
fun AppScaffold(
    topBar: @Composable () -> Unit = { /* no-op */ },
    content: @Composable (PaddingValues) -> Unit = { },
    bottomBar: @Composable () -> Unit = { /* no-op */ },
    forcedBackground: Color? = null
) {
    // A null forcedBackground means the color is resolved from the theme by getColor.
    val finalBackgroundColor = forcedBackground ?: getColor(R.attr.primaryBackgroundNew)

    Scaffold(
        modifier = Modifier,
        topBar = topBar,
        bottomBar = bottomBar,
        backgroundColor = finalBackgroundColor,
        content = content
    )
}
