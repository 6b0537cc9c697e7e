/*
 * Each call returns a new Compose MutableState holding a fixed starting coordinate, so separate
 * callers never share one state object.
 */
package com.taltato.searcher.components.filter

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import com.google.android.gms.maps.model.LatLng

internal object DefaultCurrentLocation : Function0<MutableState<LatLng>> {
    override fun invoke(): MutableState<LatLng> = mutableStateOf(
        LatLng(
            47.497775995840044,
            19.04032152146101
        )
    )
}
