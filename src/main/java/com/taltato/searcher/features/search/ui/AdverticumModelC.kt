/*
 * Immutable ad model that can pass between Android components through a Parcel. writeToParcel and
 * CREATOR.createFromParcel must handle the fields in the same order: two strings, two longs, then
 * five nullable strings.
 */
package com.taltato.searcher.features.search.ui

import android.os.Parcel
import android.os.Parcelable

data class AdverticumModelC(
        val type: String,
        val url: String,
        val width: Long,
        val height: Long,
        val text: String? = null,
        val image: String? = null,
        val htmlSrc: String? = null,
        val delayedTracking: String? = null,
        val customTrackingURL: String? = null
): Parcelable {

    /**
     * If a field is added or reordered here, createFromParcel must change to match, or each later
     * read picks up the wrong value.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type)
        parcel.writeString(url)
        parcel.writeLong(width)
        parcel.writeLong(height)
        parcel.writeString(text)
        parcel.writeString(image)
        parcel.writeString(htmlSrc)
        parcel.writeString(delayedTracking)
        parcel.writeString(customTrackingURL)
    }

    /**
     * Returns zero because no file descriptors are written.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AdverticumModelC> {
        override fun createFromParcel(parcel: Parcel): AdverticumModelC {
            // type and url are non-null, so a null read for either one throws.
            return AdverticumModelC(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readLong(),
                    parcel.readLong(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString())
        }

        override fun newArray(size: Int): Array<AdverticumModelC?> {
            return arrayOfNulls(size)
        }
    }
}
