/*
 * Shows one block of informational text in a padded column that scrolls vertically once the text
 * is taller than the available space.
 */
package com.taltato.searcher.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.taltato.searcher.R

@Composable
fun ScrollableInfoScreen(text: String) {
    Column(
        modifier = Modifier
            .verticalScroll(rememberScrollState())
            .padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = text,
            softWrap = true,
            color = getColor(R.attr.primaryTextNew),
            style = MaterialTheme.typography.subtitle2
        )
    }
}
