/*
 * Draws one page of an accompanist horizontal pager as a full-width, 250 dp image that Coil loads
 * and crops to fill. An instance holds the image list and placeholder, and invoke draws the image
 * for the page index it receives.
 */
package com.taltato.searcher.components.adcard

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.FilterQuality
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import coil.size.Size
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.PagerScope

class HorizontalPagerImage(
    private val images: List<String>,
    @param:DrawableRes private val placeholderId: Int
) {
    @Composable
    @OptIn(ExperimentalPagerApi::class)
    operator fun invoke(
        pagerScope: PagerScope,
        page: Int
    ) {
        // With a non-empty list, the URL at page is the request data and also the disk and memory
        // cache key, so page must be within the bounds of images. For example, with three images,
        // page 1 loads images[1]. With an empty list, the placeholder drawable itself is loaded
        // and both cache keys are null.
        AsyncImage(
            model = ImageRequest.Builder(LocalContext.current)
                .data(if (images.isNotEmpty()) images[page] else placeholderId)
                .size(Size.ORIGINAL)
                .diskCacheKey(if (images.isNotEmpty()) images[page] else null)
                .memoryCacheKey(if (images.isNotEmpty()) images[page] else null)
                .placeholderMemoryCacheKey("placeholder_key")
                .crossfade(true)
                .placeholder(placeholderId)
                .fallback(placeholderId)
                .build(),
            contentDescription = "",
            modifier = Modifier
                .fillMaxWidth()
                .height(250.dp),
            contentScale = ContentScale.Crop,
            filterQuality = FilterQuality.None,
        )
    }
}
