/*
 * Carries a saved search's three nullable strings between screens as a Parcelable. writeToParcel
 * writes name, desc and location in that order, and the private Parcel constructor reads them back
 * in that order.
 */
package com.taltato.searcher.features.searchSaving

import android.os.Parcel
import android.os.Parcelable

class SavedSearchObject(val name: String?, val desc : String?, val location : String?) : Parcelable {
    companion object CREATOR : Parcelable.Creator<SavedSearchObject> {
        override fun createFromParcel(parcel: Parcel): SavedSearchObject {
            return SavedSearchObject(parcel)
        }

        override fun newArray(size: Int): Array<SavedSearchObject?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Reads the strings in the order writeToParcel writes them, so the two must change together.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(desc)
        parcel.writeString(location)
    }

    override fun describeContents(): Int {
        return 0
    }
}
