package com.taltato.searcher.features.adDetail.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.maps.android.compose.CameraPositionState
import com.google.maps.android.compose.Circle
import com.google.maps.android.compose.GoogleMap
import com.google.maps.android.compose.MapProperties
import com.google.maps.android.compose.MapUiSettings
import com.google.maps.android.compose.Marker
import com.google.maps.android.compose.MarkerState
import com.taltato.searcher.R
import com.taltato.searcher.components.getColor
import com.taltato.searcher.components.buttons.FunctionImageButton
import com.taltato.searcher.location.distanceBetween

import kotlin.math.ln

@Composable
fun MapSection(
    modifier: Modifier,
    onMapClick: (LatLng) -> Unit,
    mapStyleOptions: MapStyleOptions? = null,
    uiSettings: MapUiSettings,
    position: LatLng,
    maxPos: LatLng? = null,
    cameraPositionState: CameraPositionState,
    markerState: MarkerState,
    needFullscreenButton: Boolean = false,
) {
    Box(modifier = modifier.fillMaxWidth(), contentAlignment = Alignment.TopStart) {
        GoogleMap(
            modifier = modifier,
            cameraPositionState = cameraPositionState,
            properties = MapProperties(mapStyleOptions = mapStyleOptions),
            uiSettings = uiSettings,
            onMapLoaded = {},
            onMapClick = {},
        ) {
            // With maxPos, the area is drawn as a circle centred on position and reaching maxPos;
            // otherwise a single marker at markerState.
            if (maxPos != null) {
                Circle(
                    center = position,
                    fillColor = getColor(R.attr.brandColor).copy(alpha = 0.3f),
                    strokeColor = getColor(R.attr.brandColor),
                    strokeWidth = 2f,
                    radius = position.distanceBetween(maxPos),
                )
            } else {
                Marker(state = markerState)
            }
        }
        // Map taps are ignored above, so this button is the only path to onMapClick, always with
        // position.
        if (needFullscreenButton) {
            FunctionImageButton(
                modifier = Modifier
                    .padding(end = 8.dp, bottom = 8.dp)
                    .align(Alignment.BottomEnd),
                onClick = { onMapClick(position) },
                icon = painterResource(R.drawable.ic_full_screen),
            )
        }
    }
}

// Zoom level 16 fits a 500 m radius; each doubling of the radius lowers it by one.
fun com.google.android.gms.maps.model.Circle?.getZoomLevel(): Float {
    // A null circle returns 16.0 directly, skipping the truncation and offset below.
    val zoomLevel = this?.let {
        val scale = it.radius / 500
        16 - ln(scale) / ln(2.0)
    } ?: return 16.0f

    // The level is truncated, then lowered by 0.4. A 2000 m radius gives scale 4, level 14, result
    // 13.6. A 700 m radius gives 15.51, result 14.6.
    return zoomLevel.toInt() - 0.4f
}

/**
 * This uses the same formula on a distance in metres. A distance of 0 makes the level infinite,
 * and toInt clamps it to Int.MAX_VALUE.
 */
fun Double.getZoomLevelFromDistanceBetween(): Float {
    val scale = this / 500
    val zoomLevel = 16 - ln(scale) / ln(2.0)
    return zoomLevel.toInt() - 0.4f
}
