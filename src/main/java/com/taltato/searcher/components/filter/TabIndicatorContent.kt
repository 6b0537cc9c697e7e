/*
 * Draws the tab row's indicator under the tab that tabIndex selects, using tabIndicatorOffset to
 * move it to that tab's position.
 */
package com.taltato.searcher.components.filter

import androidx.compose.material.TabPosition
import androidx.compose.material.TabRowDefaults
import androidx.compose.material.TabRowDefaults.tabIndicatorOffset
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.Modifier
import com.taltato.searcher.R
import com.taltato.searcher.components.getColor

/**
 * tabIndex must stay within tabPositions; an index past the last tab throws when the indicator is
 * composed.
 */
internal fun TabIndicatorContent(
    tabIndex: MutableIntState,
): @Composable (List<TabPosition>) -> Unit = { tabPositions ->
    TabRowDefaults.Indicator(Modifier.tabIndicatorOffset(tabPositions[tabIndex.intValue]), color = getColor(R.attr.primaryTextNew));
}
