/*
 * Holds a north-west and a south-east corner and renders them as one bounding-box string.
 */
package com.taltato.searcher.location

import com.google.android.gms.maps.model.LatLng
import kotlin.math.pow

class BoundingBox(private val westNorth: LatLng, private val eastSouth: LatLng) {

    private val precision: Double = 10.0.pow(6)

    /**
     * Each value is truncated toward zero to six decimals, south-east corner first and longitude
     * before latitude, so 19.1234567 becomes 19.123456.
     */
    fun string() =
        "bb:${(eastSouth.longitude * precision).toLong() / precision},${(eastSouth.latitude * precision).toLong() / precision}," +
            "${(westNorth.longitude * precision).toLong() / precision},${(westNorth.latitude * precision).toLong() / precision}"
}
