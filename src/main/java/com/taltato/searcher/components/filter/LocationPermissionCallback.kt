/*
 * Writes a reported latitude and longitude into a shared Compose state, replacing the previous
 * location so observers recompose.
 */
package com.taltato.searcher.components.filter

import androidx.compose.runtime.MutableState
import com.google.android.gms.maps.model.LatLng

internal class LocationPermissionCallback(
    private val currentLocation: MutableState<LatLng>
) : Function2<Double, Double, Unit> {
    override fun invoke(lat: Double, lng: Double) {
        currentLocation.value = LatLng(lat, lng)
    }
}
