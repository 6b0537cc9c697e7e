/*
 * Wraps a message-history payload under an eventId string, so Gson produces the JSON shape
 * {eventId, data}. Both parts are parceled as one flat sequence.
 */
package com.taltato.searcher.features.chat.service.dto.requestmodel

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class MessageHistoryRequestModel(
    @SerializedName("eventId") val eventId: String,
    @SerializedName("data") val data: MessageHistoryRequestDataModel
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        MessageHistoryRequestDataModel.CREATOR.createFromParcel(parcel)
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(eventId)
        // Writes the nested fields inline with no length or null marker. That is why the
        // constructor reads them through CREATOR.createFromParcel rather than readParcelable.
        data.writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<MessageHistoryRequestModel> {
        override fun createFromParcel(parcel: Parcel): MessageHistoryRequestModel {
            return MessageHistoryRequestModel(parcel)
        }

        override fun newArray(size: Int): Array<MessageHistoryRequestModel?> {
            return arrayOfNulls(size)
        }
    }
}
