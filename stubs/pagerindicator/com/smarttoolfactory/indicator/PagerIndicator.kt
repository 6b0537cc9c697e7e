// Stand-in for Compose Pager Indicator (com.smarttoolfactory.indicator, JitPack only): a row of
// dots over accompanist's PagerState, the current page's dot in the selected colour; a tap on a
// dot hands its page to onClick.
package com.smarttoolfactory.indicator

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import com.google.accompanist.pager.PagerState

@Composable
fun PagerIndicator(
    modifier: Modifier = Modifier,
    pagerState: PagerState,
    shape: Shape,
    indicatorSize: Dp,
    selectedIndicatorColor: Color,
    indicatorColor: Color,
    onClick: (Int) -> Unit,
) {
    Row(modifier = modifier, horizontalArrangement = Arrangement.spacedBy(indicatorSize / 2)) {
        for (page in 0 until pagerState.pageCount) {
            Box(
                modifier = Modifier
                    .size(indicatorSize)
                    .clip(shape)
                    .background(if (page == pagerState.currentPage) selectedIndicatorColor else indicatorColor)
                    .clickable { onClick(page) }
            )
        }
    }
}
