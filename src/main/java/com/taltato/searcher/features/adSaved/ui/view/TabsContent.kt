/*
 * Draws one tab, with an icon and a title, per tab item. A tab is selected when its index equals
 * the pager's current page, and clicking it scrolls the pager to that index. Because the pager
 * state is shared with the pager, the selection also follows swipes.
 */
package com.taltato.searcher.features.adSaved.ui.view

import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.LeadingIconTab
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.PagerState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@ExperimentalPagerApi
@Composable
internal fun TabsContent(
    tabItems: List<TabItem>,
    pagerState: PagerState,
    coroutineScope: CoroutineScope
) {
    // The index is used as the page number for both selection and clicks, so item i must stand for
    // page i. scrollToPage suspends, so it is launched in coroutineScope rather than run inside
    // the click handler.
    tabItems.forEachIndexed { index, tabItem ->
        LeadingIconTab(
            selected = pagerState.currentPage == index,
            onClick = {
                coroutineScope.launch { pagerState.scrollToPage(index) }
            },
            text = {
                Text(
                    text = stringResource(id = tabItem.titleResId),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2
                )
            },
            icon = {
                Icon(
                    imageVector = ImageVector.vectorResource(id = tabItem.drawableId),
                    contentDescription = stringResource(id = tabItem.titleResId),
                    modifier = Modifier.size(28.dp)
                )
            }
        )
    }
}
