/*
 * Draws the header of an ad's detail screen: a fixed 272 dp clickable box with a horizontal image
 * pager underneath and status overlays stacked on top of it. The caller owns pagerState, and the
 * pager, the dot indicator and the photo counter all read it, so swiping, tapping a dot and the
 * counter text stay in step. Which overlays appear depends on the ad's flags: a seen chip or an
 * inactive tag at top start, new-build and label badges at bottom start, and a camera counter at
 * top end. Most layers are faded by ad.alphaByStatus().
 */
package com.taltato.searcher.features.adDetail.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.PagerState
import com.taltato.searcher.R
import com.taltato.searcher.components.adcard.alphaByStatus
import com.taltato.searcher.components.getColor
import com.taltato.searcher.data.adData.AdModel
import com.taltato.searcher.settings.SettingsManager
import com.smarttoolfactory.indicator.PagerIndicator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The ad supplies the flags and the photo count shown in the counter, while images supplies the
 * URLs the pager loads. The counter's total is ad.photos size, not images.size.
 */
@OptIn(ExperimentalPagerApi::class)
@Composable
fun ImageSection(ad: AdModel, images: List<String>, pagerState: PagerState, onSectionClick: () -> Unit) {
    // Box draws its children in declaration order, so each overlay declared after the pager is
    // painted over the images. A tap on any part of the header that no child consumes calls
    // onSectionClick.
    Box(
        modifier = Modifier
            .height(272.dp)
            .fillMaxWidth()
            .clickable { onSectionClick() }
    ) {
        // The page count is never zero, so the pager always has a slot to draw. For example, 3
        // URLs give pages 0 to 2, and an empty list gives a single page. The status alpha fades
        // the whole pager, not each image.
        HorizontalPager(count = if (images.isNotEmpty()) images.size else 1,
            modifier = Modifier
                .fillMaxWidth()
                .height(272.dp)
                .alpha(ad.alphaByStatus()),
            state = pagerState) { page: Int ->
            AsyncImage(
                // Without images a placeholder is drawn directly and the loader gets no model
                model = if (images.isNotEmpty()) images[page] else {
                    // In dark mode this image and the placeholder and fallback painters below all
                    // pick the _dark drawable. The three conditions are negated differently but
                    // choose the same resource.
                    Image(
                        painterResource(
                            if (!SettingsManager.isDarkMode()) R.drawable.placeholder_img
                            else R.drawable.placeholder_img_dark
                        ),
                        "",
                        contentScale = ContentScale.Crop
                    )
                },
                contentDescription = "",
                modifier = Modifier
                    .fillMaxWidth()
                    .height(272.dp),
                placeholder = painterResource(
                    if (SettingsManager.isDarkMode()) R.drawable.placeholder_img_dark
                    else R.drawable.placeholder_img
                ),
                fallback = painterResource(
                    if (!SettingsManager.isDarkMode()) R.drawable.placeholder_img
                    else R.drawable.placeholder_img_dark
                ),
                contentScale = ContentScale.Crop
            )
        }

        // The dots appear only when ad.hasPhoto() is true. An ad without photos gets no indicator,
        // even though the pager still has its one placeholder page.
        if (ad.hasPhoto()) {
            // A translucent pill sits 24 dp above the bottom edge, centred horizontally, so the
            // dots stay readable over bright photos.
            Box(
                modifier = Modifier
                    .padding(bottom = 24.dp)
                    .wrapContentHeight(Alignment.CenterVertically)
                    .align(Alignment.BottomCenter)
                    .background(
                        color = getColor(R.attr.primaryBackground).copy(alpha = 0.6f),
                        shape = RoundedCornerShape(16.dp)
                    )
                    .alpha(ad.alphaByStatus()),
            ) {
                // scrollToPage is a suspend call, so the click callback needs a coroutine. This
                // scope is remembered with the composition and is cancelled when the indicator
                // leaves it.
                val coroutineScope: CoroutineScope = rememberCoroutineScope()
                PagerIndicator(
                    modifier = Modifier
                        .padding(start = 12.dp, end = 12.dp)
                        .wrapContentHeight(Alignment.CenterVertically)
                        .align(Alignment.Center),
                    pagerState = pagerState,
                    shape = CircleShape,
                    indicatorSize = 8.dp,
                    selectedIndicatorColor = Color.White,
                    indicatorColor = Color.Gray,
                    onClick = { page ->
                        coroutineScope.launch {
                            // The pager jumps to the tapped page without animating. This changes
                            // pagerState.currentPage, which the counter in the top-end box reads
                            // on recomposition.
                            pagerState.scrollToPage(page)
                        }
                    }
                )
            }
        }

        // The seen chip is shown only for ads that are seen and still active. An inactive ad gets
        // the tag below at the same top-start spot instead, so the two never overlap.
        if (ad.seen && !ad.inactive)
            Text(
                modifier = Modifier
                    .padding(top = 16.dp, start = 16.dp)
                    .align(Alignment.TopStart)
                    .background(
                        color = getColor(R.attr.primaryBackground).copy(alpha = 0.75f),
                        shape = RoundedCornerShape(32.dp)
                    )
                    .padding(start = 16.dp, end = 16.dp, top = 8.dp, bottom = 8.dp)
                    .wrapContentHeight(),
                text = stringResource(R.string.seen),
                color = getColor(R.attr.primaryTextColor),
                style = MaterialTheme.typography.h4
            )

        // The inactive tag carries no status alpha, so it stays fully opaque while the pager and
        // badges behind it fade.
        if (ad.inactive) {
            Row(
                modifier = Modifier
                    .padding(top = 16.dp, start = 16.dp)
                    .align(Alignment.TopStart)
                    .background(
                        color = getColor(R.attr.primaryBackground).copy(alpha = 0.75f),
                        shape = RoundedCornerShape(8.dp)
                    )
                    .border(1.dp, getColor(R.attr.lineColor), RoundedCornerShape(8.dp))
                    .wrapContentHeight(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The description is null because the text next to it already says what the icon
                // means.
                Image(
                    painter = painterResource(R.drawable.ic_eye_crossed),
                    modifier = Modifier.padding(start = 16.dp, end = 0.dp, top = 8.dp, bottom = 8.dp),
                    contentDescription = null,
                )
                Spacer(modifier = Modifier.width(4.dp))
                Text(
                    text = stringResource(R.string.ad_inactive_tag),
                    color = getColor(R.attr.primaryTextColor),
                    style = MaterialTheme.typography.h4,
                    modifier = Modifier.padding(start = 0.dp, end = 16.dp, top = 8.dp, bottom = 8.dp)
                )
            }
        }

        // This column is 44 dp above the bottom, higher than the indicator's 24 dp, so the badges
        // sit above the dots. Each badge is flush with the left edge and rounds only its right
        // corners.
        Box(
            Modifier
                .align(Alignment.BottomStart)
                .padding(bottom = 44.dp)
                .wrapContentHeight(Alignment.CenterVertically)
                .alpha(ad.alphaByStatus()),
        ) {
            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                if (ad.newBuild) {
                    Text(
                        modifier = Modifier
                            .background(
                                colorResource(R.color.brand_light_blue).copy(alpha = 0.8f),
                                shape = RoundedCornerShape(
                                    topStart = 0.dp,
                                    topEnd = 8.dp,
                                    bottomEnd = 8.dp,
                                    bottomStart = 0.dp
                                )
                            )
                            .padding(start = 12.dp, end = 12.dp, bottom = 8.dp, top = 8.dp)
                            .wrapContentHeight(),
                        text = stringResource(R.string.new_build),
                        color = Color.White,
                        style = MaterialTheme.typography.h4
                    )
                    // The gap is added only after a new-build badge, so a label shown alone has no
                    // space above it.
                    Spacer(modifier = Modifier.height(12.dp))
                }

                // The label badge appears only when the text is neither null nor empty, so no
                // blank coloured strip is drawn.
                if (!ad.label.isNullOrEmpty())
                    Text(
                        modifier = Modifier
                            .background(
                                colorResource(R.color.ad_label).copy(alpha = 0.8f),
                                shape = RoundedCornerShape(
                                    topStart = 0.dp,
                                    topEnd = 8.dp,
                                    bottomEnd = 8.dp,
                                    bottomStart = 0.dp
                                )
                            )
                            .padding(start = 12.dp, end = 12.dp, bottom = 8.dp, top = 8.dp)
                            .wrapContentHeight(),
                        text = ad.label,
                        color = Color.White,
                        style = MaterialTheme.typography.h4
                    )
            }
        }
        // The counter is pinned to the top-right corner. Only its bottom-start corner is rounded,
        // so it reads as a tab cut into the image.
        Box(
            modifier = Modifier
                .align(Alignment.TopEnd)
                .wrapContentHeight(Alignment.CenterVertically)
                .background(
                    color = Color.DarkGray.copy(alpha = 0.6f),
                    shape = RoundedCornerShape(
                        topStart = 0.dp,
                        topEnd = 0.dp,
                        bottomEnd = 0.dp,
                        bottomStart = 16.dp
                    ),
                )
                .padding(start = 16.dp, end = 16.dp, top = 12.dp, bottom = 12.dp)
                .alpha(ad.alphaByStatus())
        ) {
            Row(
                modifier = Modifier.align(Alignment.Center),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                Icon(
                    painter = painterResource(R.drawable.ic_camera),
                    contentDescription = null,
                    modifier = Modifier.size(18.dp),
                    tint = Color.White
                )
                Spacer(modifier = Modifier.width(4.dp))
                // currentPage is zero-based, so 1 is added. For example, the second of five photos
                // reads "2/5". When hasPhoto() is false the counter shows just "0".
                val text =
                    if (ad.hasPhoto()) "${pagerState.currentPage + 1}/${ad.photos?.size}" else "0"
                Text(
                    text = text,
                    color = Color.White,
                    style = MaterialTheme.typography.body2
                )
            }
        }
    }
}
