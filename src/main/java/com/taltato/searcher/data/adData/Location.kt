/*
 * Holds a map point, an upper latitude and longitude pair and an address with its accuracy label,
 * all parsed from JSON. It can be passed between Android components as a Parcelable.
 */
package com.taltato.searcher.data.adData

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * The coordinates default to 0.0 when built from Kotlin without them. Address and accuracy have no
 * defaults and must be given, even as null.
 */
data class Location(
    @SerializedName("lat")
    val lat: Double = 0.0,
    @SerializedName("lon")
    val lon: Double = 0.0,
    @SerializedName("maxLat")
    val maxLat: Double = 0.0,
    @SerializedName("maxLon")
    val maxLon: Double = 0.0,
    @SerializedName("address")
    val address: String?,
    @SerializedName("addressAccuracy")
    val addressAccuracy: String?
) : Parcelable {

    override fun describeContents(): Int = 0

    /**
     * The four doubles go first, then the two strings. createFromParcel depends on this exact
     * order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeDouble(lat)
        parcel.writeDouble(lon)
        parcel.writeDouble(maxLat)
        parcel.writeDouble(maxLon)
        parcel.writeString(address)
        parcel.writeString(addressAccuracy)
    }

    companion object CREATOR : Parcelable.Creator<Location> {
        override fun createFromParcel(parcel: Parcel): Location {
            return Location(
                parcel.readDouble(),
                parcel.readDouble(),
                parcel.readDouble(),
                parcel.readDouble(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<Location?> {
            return arrayOfNulls(size)
        }
    }
}
