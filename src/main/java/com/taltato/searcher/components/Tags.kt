/*
 * Provides two read-only single-line text chips whose colors come from getColor with theme
 * attribute ids. Each wraps a Text in a Box whose modifier chain applies outer padding, then
 * clips, then paints the background, so that padding acts as a margin outside the colored shape.
 */
package com.taltato.searcher.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import com.taltato.searcher.R

@Composable
fun PropertyTypeTag(
    text: String
) {
    // Wraps to its content, so the chip is as wide as the text plus 16dp of inner horizontal
    // padding, with an 8dp margin on each side.
    Box(
        modifier = Modifier
            .wrapContentSize(Alignment.Center)
            .padding(start = 8.dp, end = 8.dp)
            .clip(RoundedCornerShape(4.dp))
            .background(getColor(R.attr.strokeColor)),
        contentAlignment = Alignment.TopStart
    ) {
        Text(
            modifier = Modifier
                .padding(start = 8.dp, end = 8.dp, top = 2.dp, bottom = 2.dp),
            text = text,
            color = getColor(R.attr.primaryTextColor),
            maxLines = 1,
            style = MaterialTheme.typography.subtitle2,
        )
    }
}


@Composable
fun Comment(
    text: String
) {
    // Spans the full width minus 16dp on each side and 16dp below; the Text's align(Center)
    // overrides the Box's TopStart content alignment, and maxLines = 1 stops longer text at one
    // line.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight(Alignment.CenterVertically)
            .padding(start = 16.dp, end = 16.dp, bottom = 16.dp)
            .clip(RoundedCornerShape(8.dp))
            .background(getColor(R.attr.lineColor)),
        contentAlignment = Alignment.TopStart
    ) {
        Text(
            modifier = Modifier
                .padding(start = 8.dp, end = 8.dp, top = 12.dp, bottom = 12.dp)
                .align(Alignment.Center),
            text = text,
            color = getColor(R.attr.secondaryTextColor),
            maxLines = 1,
            style = MaterialTheme.typography.subtitle2,
        )
    }
}
