/*
 * Opens the map for an ad's location when invoked, or shows a toast through the view model if the
 * ad has no location.
 */
package com.taltato.searcher.features.adDetail

import com.google.android.gms.maps.model.LatLng
import com.taltato.searcher.R
import com.taltato.searcher.data.adData.AdModel

internal class OpenMapAction(
    private val ad: AdModel,
    private val fragment: AdDetailFragmentC
) : () -> Unit {
    override fun invoke() {
        if (ad.location != null) {
            // Coordinates come from the location's lat and lon fields, and the location itself is
            // passed along with them.
            val latLng = LatLng(
                ad.location.lat,
                ad.location.lon
            )
            fragment.navigateToMap(
                latLng,
                ad.location,
                ad
            )
        } else {
            // The toast text comes from a string resource, resolved through the fragment.
            fragment.vm.setToast(fragment.getString(R.string.no_location_added_to_ad))
        }
    }
}
