/*
 * Turns coordinates into addresses and place names into coordinates with the platform Geocoder,
 * formats addresses as text, and computes distances and bounding boxes. Each lookup runs the
 * Geocoder call in an AsyncTask and hands the first match to a callback on the main thread. The
 * lifecycle variants pass that result through a MutableLiveData observed via the given
 * LifecycleOwner instead of calling back directly. A null context makes every lookup call back
 * with null at once. calculateBoundingBox depends on getPointFromCenter to project its corners.
 */
package com.taltato.searcher.location

import android.annotation.SuppressLint
import android.content.Context
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.os.AsyncTask
import android.text.TextUtils
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.google.android.gms.maps.model.LatLng
import com.taltato.searcher.util.ext.observe
import java.io.IOException
import kotlin.math.PI
import kotlin.math.asin
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

/**
 * Reverse-geocodes this point and hands back the address as one line from getFormattedAddress, or
 * null when no address is found.
 */
fun LatLng.getString(context: Context?, withZipCode: Boolean = true, body: (String?) -> Unit) {
    if (context == null) {
        return body.invoke(null)
    }
    getAddress(context) {
        body.invoke(it?.getFormattedAddress(withZipCode))
    }
}

fun LatLng.getString(
    context: Context?,
    lifecycleOwner: LifecycleOwner,
    withZipCode: Boolean = true,
    body: (String?) -> Unit
) {
    if (context == null) {
        return body.invoke(null)
    }
    val liveData = MutableLiveData<String?>()
    lifecycleOwner.observe(liveData) {
        body.invoke(it)
    }
    getAddress(context) {
        // The lookup callback already runs on the main thread; postValue routes the text through
        // the LiveData so the observer registered via the owner delivers it.
        liveData.postValue(it?.getFormattedAddress(withZipCode))
    }
}

/**
 * Maps a place name to the coordinates of its first geocoder match; an empty name, a null context
 * or no match all give null.
 */
fun String.getLatLng(context: Context?, lifecycleOwner: LifecycleOwner, body: (LatLng?) -> Unit) {
    getAddress(context, lifecycleOwner) {
        if (it != null) {
            body.invoke(LatLng(it.latitude, it.longitude))
        } else {
            body.invoke(null)
        }
    }
}

fun LatLng.getAddress(context: Context?, lifecycleOwner: LifecycleOwner, body: (Address?) -> Unit) {
    if (context == null) {
        return body.invoke(null)
    }
    val address = MutableLiveData<Address?>()
    lifecycleOwner.observe(address) {
        body.invoke(it)
    }
    getAddress(context) {
        address.postValue(it)
    }
}

fun LatLng.getAddress(context: Context?, body: (Address?) -> Unit) {
    if (context == null) {
        return body.invoke(null)
    }
    // The Geocoder is built on the calling thread with the LocaleManager locale and reaches
    // doInBackground as params[0].
    @SuppressLint("StaticFieldLeak")
    object : AsyncTask<Geocoder, Void, Address?>() {

        override fun doInBackground(vararg params: Geocoder): Address? {
            return try {
                // Asks for at most one result; a null or empty list and an IOException both end as
                // a null address.
                val addresses = params[0].getFromLocation(latitude, longitude, 1)
                if (addresses != null && addresses.size > 0) {
                    addresses[0]
                } else {
                    null
                }
            } catch (e: IOException) {
                e.printStackTrace()
                null
            }
        }

        override fun onPostExecute(address: Address?) {
            body.invoke(address)
        }
    }.execute(Geocoder(context, LocaleManager().locale))
}

fun String.getAddress(context: Context?, lifecycleOwner: LifecycleOwner, body: (Address?) -> Unit) {
    // An empty query never reaches the geocoder and reports null straight away.
    if (context == null || TextUtils.isEmpty(this)) {
        return body.invoke(null)
    }
    MutableLiveData<Address?>().let { address ->
        address.observe(lifecycleOwner, Observer {
            body.invoke(it)
        })
        @SuppressLint("StaticFieldLeak")
        object : AsyncTask<Geocoder, Void, Address?>() {

            override fun doInBackground(vararg params: Geocoder): Address? {
                return try {
                    // this@getAddress is the receiver string being searched, not the task.
                    val addresses = params[0].getFromLocationName(this@getAddress, 1)
                    if (addresses != null && addresses.size > 0) {
                        addresses[0]
                    } else {
                        null
                    }
                } catch (e: IOException) {
                    e.printStackTrace()
                    null
                }
            }

            override fun onPostExecute(result: Address?) {
                // setValue is enough here because onPostExecute runs on the main thread.
                address.setValue(result)
            }
        }.execute(Geocoder(context, LocaleManager().locale))
    }
}

/**
 * Example: postal code 1051, city Budapest, street Main Street, building 5 gives "1051 Budapest,
 * Main Street 5"; with no street and building Central Park it gives "1051 Budapest, Central Park".
 */
fun Address.getFormattedAddress(needPostalCode: Boolean = true): String {
    val postalCode = postalCode
    val city = locality
    val street = thoroughfare
    val building = featureName
    var address = ""
    if (needPostalCode && postalCode != null) {
        address += postalCode
    }
    if (city != null) {
        // Without a postal code this leaves a leading space, which the final trim removes.
        address += " $city"
    }
    if (street != null) {
        if (address.isNotEmpty()) {
            address += ", "
        }
        address += "$street "
    }
    // A building is appended after the street only when it differs from both street and city;
    // without a street it is added only if it is not digits only.
    address = if (street != null && building != null && building != street && building != city) {
        address + building
    } else if (street == null && building != null && !TextUtils.isDigitsOnly(building)) {
        if (building != city) {
            "$address, $building"
        } else {
            address
        }
    } else {
        address
    }
    // Strips the trailing space left after the street and any leading space.
    return address.trim { it <= ' ' }
}

/**
 * Returns metres; a null other gives 0, the same as for two identical points.
 */
fun LatLng.distanceBetween(other: LatLng?): Float {
    if (other == null) {
        return 0f
    }
    // The platform fills the distance into the first slot and may write bearings into the others.
    val results = FloatArray(3)
    Location.distanceBetween(latitude, longitude, other.latitude, other.longitude, results)
    return results.first()
}

fun LatLng.calculateBoundingBox(radiusInMeter: Long): BoundingBox {
    // The corners of a square with half-side r lie r·√2 from the centre: a radius of 1000 puts
    // them about 1414.2 m away along bearings -45 and 135.
    val distanceFromCenterToCorner = sqrt(radiusInMeter * radiusInMeter * 2.0)
    return BoundingBox(
        // north-west corner
        getPointFromCenter(-45, distanceFromCenterToCorner),
        // south-east corner
        getPointFromCenter(135, distanceFromCenterToCorner)
    )
}

/**
 * Calculate latLng based on  a starting point and initial bearing
 * The formula is as follows:
 * φ2 = asin( sin(φ1)*cos(d/R) + cos(φ1)*sin(d/R)*cos(brng) )
 * λ2 = λ1 + atan2( sin(brng)*sin(d/R)*cos(φ1), cos(d/R) − sin(φ1)*sin(φ2) )
 */
fun LatLng.getPointFromCenter(bearingDegrees: Int, distanceMeters: Double): LatLng {
    // earth radius in meters
    val distanceRadians = distanceMeters / 6372797.6
    val bearingRadians = bearingDegrees * PI / 180
    val startLatDegreesRadians = latitude * PI / 180
    val startLongDegreesRadians = longitude * PI / 180
    // latDegrees and longDegrees still hold radians here; they are converted to degrees only on
    // return.
    val latDegrees = asin(
        sin(startLatDegreesRadians) * cos(distanceRadians) +
                cos(startLatDegreesRadians) * sin(distanceRadians) * cos(bearingRadians)
    )
    val longDegrees = startLongDegreesRadians + atan2(
        sin(bearingRadians) * sin(distanceRadians) * cos(startLatDegreesRadians),
        cos(distanceRadians) - sin(startLatDegreesRadians) * sin(latDegrees)
    )
    return LatLng(latDegrees * 180 / PI, longDegrees * 180 / PI)
}
