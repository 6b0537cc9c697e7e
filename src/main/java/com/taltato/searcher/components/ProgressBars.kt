/*
 * Shows indeterminate circular progress spinners in Compose: Loader centers one in a box that
 * fills its parent by default and tints it from the brandColor attribute via getColor, while
 * BottomLoading puts an untinted one in a padded full-width row. Both wrap the spinner in
 * AnimatedVisibility fixed to visible, so the spinner stays shown for as long as the composable is
 * in the tree.
 */
package com.taltato.searcher.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ProgressIndicatorDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.taltato.searcher.R

@Composable
fun Loader(
    modifier: Modifier = Modifier.fillMaxSize(),
    strokeWidth: Dp = ProgressIndicatorDefaults.StrokeWidth
) {
    Box(
        modifier = modifier,
        contentAlignment = Alignment.Center
    ) {
        AnimatedVisibility(visible = true) {
            // The 16dp bottom padding is part of the centered content, so the spinner itself sits
            // 8dp above the true center of the box.
            CircularProgressIndicator(
                modifier = Modifier.padding(bottom = 16.dp),
                color = getColor(R.attr.brandColor),
                strokeWidth = strokeWidth
            )
        }
    }
}

@Composable
fun BottomLoading() {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(8.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.Top,
    ) {
        AnimatedVisibility(visible = true) {
            CircularProgressIndicator()
        }
    }
}
