/*
 * Pairs an event id with a ChatRoomRequestDataModel payload, which Gson serializes as "eventId"
 * and "data", and flattens both into one Parcel stream.
 */
package com.taltato.searcher.features.chat.service.dto.requestmodel

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ChatRoomRequestModel(
    @SerializedName("eventId")
    val eventId: String,
    @SerializedName("data")
    val data: ChatRoomRequestDataModel
) : Parcelable {
    /**
     * The payload is read inline from the same Parcel right after the string, so this order must
     * mirror writeToParcel; a null string makes the !! throw.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        ChatRoomRequestDataModel.createFromParcel(parcel)
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(eventId)
        data.writeToParcel(parcel, flags)
    }

    companion object CREATOR : Parcelable.Creator<ChatRoomRequestModel> {
        override fun createFromParcel(parcel: Parcel): ChatRoomRequestModel {
            return ChatRoomRequestModel(parcel)
        }

        override fun newArray(size: Int): Array<ChatRoomRequestModel?> {
            return arrayOfNulls(size)
        }
    }
}
