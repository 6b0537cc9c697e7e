/*
 * Draws the app name as a small label pinned to the bottom-start corner of the enclosing Box. It
 * uses the same corner shape as PremiumBadge, but its background is a color resolved from a theme
 * attribute rather than a gradient. It takes no modifier, unlike PremiumBadge, so its position is
 * fixed here through BoxScope.align.
 */
package com.taltato.searcher.components.partnercard

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.taltato.searcher.R
import com.taltato.searcher.components.getColor
import com.taltato.searcher.settings.SettingsManager

@Composable
fun BoxScope.WaterMark(
) {
    // Alignment comes before background and padding in the chain, so the shaped background moves
    // with the label. The 16 by 8 dp padding then sits inside that fill.
    val modifier = Modifier
        .align(Alignment.BottomStart)
        .wrapContentHeight(Alignment.CenterVertically)
        .wrapContentWidth()
    val backgroundColor = getColor(R.attr.secondaryBackgroundNew)
    Box(
        modifier = modifier
            .background(backgroundColor, RoundedCornerShape(
                bottomEnd = 0.dp,
                topEnd = 16.dp,
                bottomStart = 16.dp,
                topStart = 0.dp
            ))
            .padding(horizontal = 16.dp, vertical = 8.dp),
        contentAlignment = Alignment.TopStart
    ) {
        Row(
            modifier = Modifier
                .align(Alignment.Center)
                .wrapContentWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Text(
                text = stringResource(id = R.string.app_name),
                style = MaterialTheme.typography.subtitle2,
                color = if (SettingsManager.isDarkMode) Color.White else getColor(R.attr.secondaryTextNew)
            )
        }
    }
}
