/*
 * A LatLng callback that ignores its argument and does no work.
 */
package com.taltato.searcher.components.filter

import com.google.android.gms.maps.model.LatLng

internal object EmptyLatLngHandler : Function1<LatLng, Unit> {
    override fun invoke(latLng: LatLng) {

    }
}
