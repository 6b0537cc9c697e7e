/*
 * Holds the fields of the ad a chat room is about, parsed from JSON through Gson's SerializedName
 * keys and passed between screens as a Parcelable. writeToParcel and createFromParcel must keep
 * the same field order: ownerId, photoUrl, address, price, listingType, status. Nullable numbers
 * are written with writeValue, which records a null marker, so a missing value comes back as null
 * after the round trip.
 */
package com.taltato.searcher.features.chat.service.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * The ad a chat room is about. listingType 1 is a sale, status 1 an inactive ad.
 */
data class PropertyData(
    @SerializedName("ownerId")
    val ownerId: Int? = null,
    @SerializedName("photoUrl")
    val photoUrl: String? = null,
    @SerializedName("address")
    val address: String? = null,
    @SerializedName("price")
    val price: Long? = null,
    @SerializedName("listingType")
    val listingType: Int? = null,
    @SerializedName("status")
    val status: Int? = null
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<PropertyData> {
        override fun createFromParcel(parcel: Parcel): PropertyData {
            // Reads the fields in the order they were written; the as? casts turn a null or
            // unexpected value into null instead of throwing.
            return PropertyData(
                parcel.readValue(Int::class.java.classLoader) as? Int,
                parcel.readString(),
                parcel.readString(),
                parcel.readValue(Long::class.java.classLoader) as? Long,
                parcel.readValue(Int::class.java.classLoader) as? Int,
                parcel.readValue(Int::class.java.classLoader) as? Int
            )
        }

        override fun newArray(size: Int): Array<PropertyData?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * A new field must be added here and in createFromParcel at the same position.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(ownerId)
        parcel.writeString(photoUrl)
        parcel.writeString(address)
        parcel.writeValue(price)
        parcel.writeValue(listingType)
        parcel.writeValue(status)
    }

    override fun describeContents(): Int {
        return 0
    }
}
