/*
 * Shows one gallery pager page: the image URL at index page is loaded at original size with Coil
 * and drawn inside a Zoomable that handles zoom, tap and drag-to-dismiss. Three saveable per-page
 * flags set the zoom limits, whether the page fades while dragged, and whether gestures are
 * enabled. A tap flips the caller's isOverlayVisible state.
 */
package com.taltato.searcher.features.gallery

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalContext
import coil.compose.AsyncImagePainter
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import coil.size.Size
import com.google.accompanist.pager.PagerScope
import com.mxalbert.zoomable.OverZoomConfig
import com.mxalbert.zoomable.Zoomable
import com.mxalbert.zoomable.rememberZoomableState

@Composable
fun PagerScope.GalleryPagerPage(
    page: Int,
    isOverlayVisible: MutableState<Boolean>,
    images: List<String>
) {
    val enabled = rememberSaveable { mutableStateOf(true) }
    val overZoom = rememberSaveable { mutableStateOf(false) }
    val fadeOut = rememberSaveable { mutableStateOf(false) }
    // With overZoom false, scale stays between 1 and 4 with no over-zoom config; true widens the
    // range to 0.5 through 6.
    val zoomableState = rememberZoomableState(
        minScale = if (overZoom.value) 0.5F else 1F,
        maxScale = if (overZoom.value) 6F else 4F,
        overZoomConfig = if (overZoom.value) OverZoomConfig(1F, 4F) else null
    )
    Box(contentAlignment = Alignment.TopStart) {
        // Arguments in order: modifier, state, enabled, onTap, dismiss gesture enabled, onDismiss
        Zoomable(
            Modifier.graphicsLayer {
                clip = true
                // When fadeOut is set, opacity falls as the dismiss drag grows, e.g. progress 0.3
                // gives alpha 0.7.
                alpha = if (fadeOut.value) 1 - zoomableState.dismissDragProgress else 1F
            },
            zoomableState,
            enabled.value,
            { isOverlayVisible.value = !isOverlayVisible.value },
            true,
            { false }
        ) {
            val painter = rememberAsyncImagePainter(model = ImageRequest.Builder(LocalContext.current)
                .data(if (images.isNotEmpty()) images[page] else null)
                .size(Size.ORIGINAL)
                .build())
            // The image is drawn only after a successful load, since the aspect ratio needs the
            // decoded size, e.g. 1200 by 800 gives 1.5.
            if (painter.state is AsyncImagePainter.State.Success) {
                Image(
                    painter = painter,
                    contentDescription = null,
                    modifier = Modifier
                        .aspectRatio(painter.intrinsicSize.width / painter.intrinsicSize.height)
                        .fillMaxSize()
                )
            }
        }
    }
}
