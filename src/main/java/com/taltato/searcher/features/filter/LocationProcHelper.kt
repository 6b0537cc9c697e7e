/*
 * Gson model for a location filter value: a list of suggests plus an optional bounding box given
 * as a JSON array, of which only the first element is read.
 */
package com.taltato.searcher.features.filter

import com.google.android.gms.maps.model.LatLng
import com.google.gson.annotations.SerializedName
import com.taltato.searcher.features.autosuggest.service.model.SuggestHelper

class LocationProcHelper {
    @SerializedName("suggests")
    var suggests = arrayListOf<SuggestHelper>()
    @SerializedName("bounding_box")
    private var _boundingBox: ArrayList<BB>? = null
    /**
     * Null when bounding_box is absent; otherwise the first entry of the list.
     */
    val boundingBox: BB? get() = _boundingBox?.get(0)

    /**
     * Gson fills these fields by reflection despite the private setters.
     */
    class BB {
        @SerializedName("maxLat")
        var maxLat: Double = 0.0
            private set
        @SerializedName("maxLon")
        var maxLon: Double = 0.0
            private set
        @SerializedName("minLat")
        var minLat: Double = 0.0
            private set
        @SerializedName("minLon")
        var minLon: Double = 0.0
            private set

        // Plain midpoint of each axis, e.g. latitudes 52.0 and 53.0 give 52.5.
        fun center() = LatLng((minLat + maxLat)/2.0, (minLon + maxLon)/ 2.0)
    }
}
