/*
 * Builds the tab row's content: one leading-icon tab per title, marked selected when its position
 * matches tabIndex. Selecting a tab stores that position in tabIndex.
 */
package com.taltato.searcher.components.filter

import androidx.compose.material.LeadingIconTab
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.remember

internal fun TabsContent(
    tabs: List<String>,
    tabIndex: MutableIntState,
): @Composable () -> Unit = {
    tabs.forEachIndexed { index, item ->
        val selected = tabIndex.intValue == index;
        // The click handler is remembered per tab index
        val onClick = remember(index) { TabSelectAction(index, tabIndex) };
        // The title and icon lambdas are created again on each recomposition; only the click
        // handler is remembered.
        LeadingIconTab(selected, onClick, TabTitleContent(item), TabIconContent(index));
    }
}
