/*
 * Holds the payload of a message-history request, which Gson serialises under the keys threadId,
 * oldestMessageDate and ipp. It copies the same three values field by field through an Android
 * Parcel.
 */
package com.taltato.searcher.features.chat.service.dto.requestmodel

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class MessageHistoryRequestDataModel(
    @SerializedName("threadId") val chatRoomId: Int,
    @SerializedName("oldestMessageDate") val oldestMessageDate: Long,
    @SerializedName("ipp") val ipp: Int
) : Parcelable {
    /**
     * Reads an int, a long and an int in the same order that writeToParcel writes them. Any
     * reordering on either side shifts every later value.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readLong(),
        parcel.readInt()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(chatRoomId)
        parcel.writeLong(oldestMessageDate)
        parcel.writeInt(ipp)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<MessageHistoryRequestDataModel> {
        override fun createFromParcel(parcel: Parcel): MessageHistoryRequestDataModel {
            return MessageHistoryRequestDataModel(parcel)
        }

        override fun newArray(size: Int): Array<MessageHistoryRequestDataModel?> {
            return arrayOfNulls(size)
        }
    }
}
