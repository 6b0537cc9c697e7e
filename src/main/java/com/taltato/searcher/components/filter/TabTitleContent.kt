/*
 * Renders a tab's title as single-line themed subtitle text.
 */
package com.taltato.searcher.components.filter

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import com.taltato.searcher.R
import com.taltato.searcher.components.getColor

/**
 * With maxLines 1, a long title is cut at one line instead of wrapping.
 */
internal fun TabTitleContent(
    title: String,
): @Composable () -> Unit = {
    Text(title, color = getColor(R.attr.primaryTextColor), maxLines = 1, style = MaterialTheme.typography.subtitle1);
}
