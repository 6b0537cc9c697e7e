/*
 * Supplies the leading icon for a location tab: a city icon for index 0 and a map icon for any
 * other index, 24 dp in size and tinted from a theme attribute.
 */
package com.taltato.searcher.components.filter

import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.LocationCity
import androidx.compose.material.icons.filled.Map
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.taltato.searcher.R
import com.taltato.searcher.components.getColor

/**
 * Index 0 here must mean the same tab as in FilterLocationTrackingEffect, where 0 is logged as the
 * tag screen.
 */
internal fun TabIconContent(
    index: Int,
): @Composable () -> Unit = {
    Icon(if (index == 0) Icons.Filled.LocationCity else Icons.Default.Map, "", Modifier.size(24.dp), getColor(R.attr.primaryTextNew));
}
