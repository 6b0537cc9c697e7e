/*
 * Wraps a ChatRoomsRequestDataModel with an event id under the JSON keys "eventId" and "data", and
 * flattens both into one Parcel when parcelled.
 */
package com.taltato.searcher.features.chat.service.dto.requestmodel

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ChatRoomsRequestModel(
    @SerializedName("eventId")
    val eventId: String,
    @SerializedName("data")
    val data: ChatRoomsRequestDataModel
) : Parcelable {
    /**
     * Reading order must match writeToParcel: the string first, then the payload, which reads its
     * own long, int and filter flag from the same Parcel.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        ChatRoomsRequestDataModel.createFromParcel(parcel)
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(eventId)
        data.writeToParcel(parcel, flags)
    }

    companion object CREATOR : Parcelable.Creator<ChatRoomsRequestModel> {
        override fun createFromParcel(parcel: Parcel): ChatRoomsRequestModel {
            return ChatRoomsRequestModel(parcel)
        }

        override fun newArray(size: Int): Array<ChatRoomsRequestModel?> {
            return arrayOfNulls(size)
        }
    }
}
