/*
 * Carries the parameters of a chat room list request (a timestamp, an "ipp" count and optional
 * filters) for Gson and for Parcel transport.
 */
package com.taltato.searcher.features.chat.service.dto.requestmodel

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ChatRoomsRequestDataModel(
    @SerializedName("oldestReadTimestamp")
    val oldestReadTimeStamp: Long,
    @SerializedName("ipp")
    val ipp: Int,
    @SerializedName("filters")
    val threadFilter: ThreadFilter? = null,
) : Parcelable {
    /**
     * Reads in the order writeToParcel writes: a long, an int, then an int flag where 0 means no
     * filter and any other value means a ThreadFilter follows.
     */
    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readInt(),
        if (parcel.readInt() == 0) null else ThreadFilter.createFromParcel(parcel)
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(oldestReadTimeStamp)
        parcel.writeInt(ipp)
        // A non-null filter writes 1 and then the filter itself; null writes only 0, so the reader
        // consumes no filter data.
        threadFilter?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, flags)
        } ?: parcel.writeInt(0)
    }

    companion object CREATOR : Parcelable.Creator<ChatRoomsRequestDataModel> {
        override fun createFromParcel(parcel: Parcel): ChatRoomsRequestDataModel {
            return ChatRoomsRequestDataModel(parcel)
        }

        override fun newArray(size: Int): Array<ChatRoomsRequestDataModel?> {
            return arrayOfNulls(size)
        }
    }
}
