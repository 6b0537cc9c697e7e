/*
 * Opens Google Maps with ACTION_VIEW intents pinned to the Maps app package, either for directions
 * to a point or to show the point itself; if no activity can handle the intent, the failure is
 * only logged.
 */
package com.taltato.searcher.location

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.google.android.gms.maps.model.LatLng
import timber.log.Timber

object MapUtils {

    /**
     * The http directions URL still opens in the Maps app because setPackage limits resolution to
     * that package.
     */
    fun showRouteOnMaps(context: Context, latLng: LatLng) =
            this.openGoogleMap(
                    context,
                    "http://maps.google.com/maps?f=d&daddr=${latLng.latitude}, ${latLng.longitude}&dirflg=r"
            )

    fun showPoiOnMaps(context: Context, latLng: LatLng) =
            this.openGoogleMap(
                    context,
                    "geo:${latLng.latitude}, ${latLng.longitude}?q="
            )

    private fun openGoogleMap(context: Context, url: String) {
        val mapIntent = Intent(Intent.ACTION_VIEW, Uri.parse(url)).apply {
            setPackage("com.google.android.apps.maps")
        }
        try {
            context.startActivity(mapIntent)
        } catch (e: ActivityNotFoundException) {
            Timber.e("MapUtil.maps", e.message)
        }
    }
}
