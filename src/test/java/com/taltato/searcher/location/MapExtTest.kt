/*
 * Checks the map-search helpers: the distance between two points, and the bounding box drawn
 * around a centre for a radius in metres. It also checks that a LocationDefault's centre and range
 * produce the same box for the search URL, and checks the text form of a distance. The box string
 * lists the east, south, west and north edges after the bb: prefix. The second test reads it back
 * to confirm each edge lies the radius away from the centre.
 */
package com.taltato.searcher.location

import com.google.android.gms.maps.model.LatLng
import com.taltato.searcher.features.autosuggest.service.model.LocationDefault
import com.taltato.searcher.features.autosuggest.service.model.convertDistance
import com.taltato.searcher.features.autosuggest.service.model.urlString
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The map search: the radius the user sees and the bounding box that goes into the search URL.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class MapExtTest {
    private val budapest = LatLng(47.4979, 19.0402)
    private val debrecen = LatLng(47.5316, 21.6273)

    @Test
    fun distanceBetweenKnownCities() {
        // About 194 km as the crow flies.
        assertEquals(194_300f, budapest.distanceBetween(debrecen), 2_000f)
        // The same point gives zero, and a null second point also yields zero rather than an
        // error.
        assertEquals(0f, budapest.distanceBetween(budapest), 0.01f)
        assertEquals(0f, budapest.distanceBetween(null), 0f)
    }

    @Test
    fun boundingBoxOfOneKilometreAroundACentre() {
        val center = LatLng(47.5, 19.0)
        // A 1000 m radius; string() turns the box into its URL text.
        val box = center.calculateBoundingBox(1000).string()
        // east, south, west, north; each corner is 1 km away on both axes
        assertEquals("bb:19.013305,47.491008,18.986689,47.508989", box)

        // Destructuring the four numbers checks each edge on its own axis: north and south move
        // only the latitude, east and west only the longitude. Each edge must be 1000 m from the
        // centre, within 10 m.
        val (east, south, west, north) = box.removePrefix("bb:").split(",").map { it.toDouble() }
        assertEquals(1000f, center.distanceBetween(LatLng(north, 19.0)), 10f)
        assertEquals(1000f, center.distanceBetween(LatLng(south, 19.0)), 10f)
        assertEquals(1000f, center.distanceBetween(LatLng(47.5, east)), 10f)
        assertEquals(1000f, center.distanceBetween(LatLng(47.5, west)), 10f)
    }

    @Test
    fun mapLocationGoesIntoTheUrlAsBoundingBox() {
        // Centre and range set on a LocationDefault must give exactly the string that
        // calculateBoundingBox(1000) gave above.
        val location = LocationDefault().apply {
            center = LatLng(47.5, 19.0)
            rangeInMeter = 1000
        }
        assertEquals("bb:19.013305,47.491008,18.986689,47.508989", location.urlString())
        // Below a kilometre the distance stays in metres; 1234 m becomes 1.2 km, with one decimal
        // and a point as separator.
        assertEquals("999 m", 999L.convertDistance())
        assertEquals("1.2 km", 1234L.convertDistance())
    }
}
