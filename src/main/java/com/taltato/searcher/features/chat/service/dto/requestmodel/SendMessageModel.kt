/*
 * Wraps a SendMessageDataModel under an eventId string, so Gson produces the JSON {eventId, data}.
 */
package com.taltato.searcher.features.chat.service.dto.requestmodel

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class SendMessageModel(
    @SerializedName("eventId") val eventId: String,
    @SerializedName("data") val data: SendMessageDataModel
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        SendMessageDataModel.CREATOR.createFromParcel(parcel)
    ) {
    }

    /**
     * Order matters: eventId goes first, then the nested model's int and two strings follow
     * inline. This matches the constructor, which reads the string and then passes the same parcel
     * to SendMessageDataModel.CREATOR.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(eventId)
        data.writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SendMessageModel> {
        override fun createFromParcel(parcel: Parcel): SendMessageModel {
            return SendMessageModel(parcel)
        }

        override fun newArray(size: Int): Array<SendMessageModel?> {
            return arrayOfNulls(size)
        }
    }
}
