/*
 * Pairs an event id string with a TypingDataModel and parcels both back to back. The nested fields
 * go through TypingDataModel's own write and read, so the two layouts stay in step.
 */
package com.taltato.searcher.features.chat.service.dto.requestmodel

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class TypingModel(@field:SerializedName("eventId") val eventId:String,
                       @field:SerializedName("data")val data:TypingDataModel
) :Parcelable{
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        TypingDataModel.CREATOR.createFromParcel(parcel)) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(eventId)
        // No null marker is needed because data is non-null. The constructor reads these fields
        // through TypingDataModel.CREATOR right after the string.
        data.writeToParcel(parcel,flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TypingModel> {
        override fun createFromParcel(parcel: Parcel): TypingModel {
            return TypingModel(parcel)
        }

        override fun newArray(size: Int): Array<TypingModel?> {
            return arrayOfNulls(size)
        }
    }

}
