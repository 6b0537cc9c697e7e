/*
 * Sends an event id together with a CreateChatRoomRequestDataModel under the JSON keys "eventId"
 * and "data", and writes both into a single Parcel.
 */
package com.taltato.searcher.features.chat.service.dto.requestmodel

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * The generated equals compares data by reference, because the nested payload is a plain class
 * without generated equality.
 */
data class CreateChatRoomRequestModel(
    @SerializedName("eventId")
    val eventId: String,
    @SerializedName("data")
    val data: CreateChatRoomRequestDataModel
) : Parcelable {
    /**
     * The string is read first and the ad id int right after, matching writeToParcel; a null
     * string makes the !! throw.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        CreateChatRoomRequestDataModel.createFromParcel(parcel)
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(eventId)
        data.writeToParcel(parcel, flags)
    }

    companion object CREATOR : Parcelable.Creator<CreateChatRoomRequestModel> {
        override fun createFromParcel(parcel: Parcel): CreateChatRoomRequestModel {
            return CreateChatRoomRequestModel(parcel)
        }

        override fun newArray(size: Int): Array<CreateChatRoomRequestModel?> {
            return arrayOfNulls(size)
        }
    }
}
