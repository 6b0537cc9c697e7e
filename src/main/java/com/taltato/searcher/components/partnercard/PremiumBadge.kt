/*
 * Draws a "premium partner" badge inside a parent Box, which it reaches through the BoxScope
 * receiver. The caller's modifier starts the chain, so the caller decides placement such as
 * alignment or offset. This function adds only content-sized wrapping, the gradient from
 * premiumGradient(), the shaped corners and inner padding around a single line of white text.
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
import com.taltato.searcher.components.premiumGradient

@Composable
fun BoxScope.PremiumBadge(
    modifier: Modifier
) {
    val gradient = premiumGradient()

    // Background is applied before padding, so the gradient fills the whole 16 by 10 dp padded
    // area. If the two were swapped, the fill would shrink to the text alone. Only the top-end and
    // bottom-start corners are rounded, and the other two stay square.
    Box(
        modifier = modifier
            .wrapContentHeight(Alignment.CenterVertically)
            .wrapContentWidth()
            .background(gradient, RoundedCornerShape(
                topEnd = 16.dp,
                bottomStart = 16.dp,
                bottomEnd = 0.dp,
                topStart = 0.dp
            ))
            .padding(horizontal = 16.dp, vertical = 10.dp),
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
                text = stringResource(id = R.string.premium_partner),
                style = MaterialTheme.typography.h4,
                color = Color.White
            )
        }
    }
}
