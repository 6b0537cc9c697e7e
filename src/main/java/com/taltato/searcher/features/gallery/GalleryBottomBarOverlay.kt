/*
 * Draws a translucent bar pinned to the bottom of the enclosing box, holding a horizontal strip of
 * photo thumbnails that both mirrors and drives the pager. Each thumbnail's highlight is worked
 * out from the pager's current page whenever the bar recomposes. Tapping a thumbnail animates the
 * pager to that index, so photo indices and page indices must line up. The caller supplies the box
 * scope used for alignment and the coroutine scope in which the suspend scroll runs.
 */
package com.taltato.searcher.features.gallery

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.BottomAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.google.accompanist.pager.PagerState
import com.taltato.searcher.R
import com.taltato.searcher.settings.SettingsManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * boxScope is needed only for its align modifier, which pins the bar to the bottom centre below.
 */
@Composable
fun AnimatedVisibilityScope.GalleryBottomBarOverlay(
    boxScope: BoxScope,
    pagerState: PagerState,
    viewState: GalleryViewState,
    coroutineScope: CoroutineScope,
) {
    // The 98dp height equals the 90dp selected thumbnail plus the row's 4dp top and bottom
    // padding.
    BottomAppBar(
        modifier = with(boxScope) {
            Modifier
                .fillMaxWidth()
                .height(98.dp)
                .align(Alignment.BottomCenter)
        },
        backgroundColor = Color.Black.copy(alpha = 0.6f),
        elevation = 0.dp,
    ) {
        // The thumbnail row starts at the page currently shown in the pager.
        val lazyListState = rememberLazyListState(initialFirstVisibleItemIndex = pagerState.currentPage)
        LazyRow(
            modifier = Modifier.weight(1f),
            state = lazyListState,
            contentPadding = PaddingValues(horizontal = 8.dp, vertical = 4.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Items are keyed by the photo value itself, so the photos list needs distinct
            // entries, because lazy lists reject duplicate keys.
            items(
                count = viewState.photos.size,
                key = { viewState.photos[it] },
            ) { index ->
                val item = viewState.photos[index]
                // Reading currentPage here ties the highlight to the pager, so the highlight moves
                // when the page changes. The row's own scroll position is never changed to follow
                // it.
                val isSelected = index == pagerState.currentPage
                // Padding comes after size, so a selected tile is 90dp with an 82dp image area and
                // an unselected one is 66dp with 58dp. Clip comes before border, so both use the
                // same 8dp rounded outline. All three painters resolve to the dark placeholder in
                // dark mode and to the light one otherwise.
                AsyncImage(
                    model = item,
                    contentDescription = "",
                    modifier = Modifier
                        .size(if (isSelected) 90.dp else 66.dp)
                        .padding(4.dp)
                        .clip(RoundedCornerShape(8.dp))
                        .border(
                            BorderStroke(
                                width = if (isSelected) 2.dp else 0.dp,
                                color = if (isSelected) Color.White else Color.Transparent,
                            ),
                            shape = RoundedCornerShape(8.dp),
                        )
                        .clickable {
                            // animateScrollToPage suspends, so it is launched in the caller's
                            // scope. The thumbnail's list index is used directly as the page
                            // number.
                            coroutineScope.launch { pagerState.animateScrollToPage(index) }
                        },
                    placeholder = painterResource(
                        id = if (SettingsManager.isDarkMode()) R.drawable.placeholder_img_dark else R.drawable.placeholder_img,
                    ),
                    error = painterResource(
                        id = if (SettingsManager.isDarkMode()) R.drawable.placeholder_img_dark else R.drawable.placeholder_img,
                    ),
                    fallback = painterResource(
                        id = if (!SettingsManager.isDarkMode()) R.drawable.placeholder_img else R.drawable.placeholder_img_dark,
                    ),
                    contentScale = ContentScale.Crop,
                )
            }
        }
    }
}
