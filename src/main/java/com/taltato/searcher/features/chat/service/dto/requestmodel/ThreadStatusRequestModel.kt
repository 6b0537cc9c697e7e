/*
 * Carries a single status string as a Parcelable so it can be passed between Android components,
 * and the parcel holds only that string.
 */
package com.taltato.searcher.features.chat.service.dto.requestmodel

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class ThreadStatusRequestModel(@SerializedName("threadStatus") val status: String) : Parcelable {
    /**
     * Reads back the one string that writeToParcel wrote. The !! throws if the parcel holds null
     * there, but writeToParcel never writes null because status is non-null.
     */
    constructor(parcel: Parcel) : this(parcel.readString()!!)

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(status)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ThreadStatusRequestModel> {
        override fun createFromParcel(parcel: Parcel): ThreadStatusRequestModel {
            return ThreadStatusRequestModel(parcel)
        }

        override fun newArray(size: Int): Array<ThreadStatusRequestModel?> {
            return arrayOfNulls(size)
        }
    }
}
