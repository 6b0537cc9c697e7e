/*
 * Holds a list of thread-status strings, which Gson sends under the key threadMemberThreadStatus.
 * The list is parceled as a single string list.
 */
package com.taltato.searcher.features.chat.service.dto.requestmodel

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ThreadFilter(
    @SerializedName("threadMemberThreadStatus")
    val threadStatusFilters: List<String>
) : Parcelable {
    /**
     * createStringArrayList returns null when a null list was written, and the !! turns that into
     * an exception. An empty list round-trips as an empty list.
     */
    constructor(parcel: Parcel) : this(
        parcel.createStringArrayList()!!
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeStringList(threadStatusFilters)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ThreadFilter> {
        override fun createFromParcel(parcel: Parcel): ThreadFilter {
            return ThreadFilter(parcel)
        }

        override fun newArray(size: Int): Array<ThreadFilter?> {
            return arrayOfNulls(size)
        }
    }
}
