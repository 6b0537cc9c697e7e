/*
 * Holds the payload of a send-message request: a thread id, a message UUID and the text. Gson
 * serialises them as threadId, messageUuid and message, and they are parceled in that order.
 */
package com.taltato.searcher.features.chat.service.dto.requestmodel

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class SendMessageDataModel(
    @SerializedName("threadId") val chatRoomId: Int,
    @SerializedName("messageUuid") val messageUuid: String,
    @SerializedName("message") val message: String
) : Parcelable {
    /**
     * Both strings are read with !!, so a parcel holding null at either position throws.
     * writeToParcel never writes null here because both properties are non-null String.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readString()!!
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(chatRoomId)
        parcel.writeString(messageUuid)
        parcel.writeString(message)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SendMessageDataModel> {
        override fun createFromParcel(parcel: Parcel): SendMessageDataModel {
            return SendMessageDataModel(parcel)
        }

        override fun newArray(size: Int): Array<SendMessageDataModel?> {
            return arrayOfNulls(size)
        }
    }
}
