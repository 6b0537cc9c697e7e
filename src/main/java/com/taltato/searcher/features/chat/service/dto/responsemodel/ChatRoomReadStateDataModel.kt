/*
 * Holds a room id, a business partner id and a last-read timestamp, parcelled as two ints and a
 * long.
 */
package com.taltato.searcher.features.chat.service.dto.responsemodel

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class ChatRoomReadStateDataModel(
    @field:SerializedName("threadId") val chatRoomId:Int,
    @field:SerializedName("businessPartnerId")val businessPartnerId:Int,
    @field:SerializedName("lastReadTimeStamp")val lastReadTimeStamp:Long
) : Parcelable {
    /**
     * Reads in exactly the order writeToParcel writes: int, int, long. A Parcel carries no field
     * names, so reordering either side shifts every later value.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt(),
        parcel.readLong()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(chatRoomId)
        parcel.writeInt(businessPartnerId)
        parcel.writeLong(lastReadTimeStamp)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ChatRoomReadStateDataModel> {
        override fun createFromParcel(parcel: Parcel): ChatRoomReadStateDataModel {
            return ChatRoomReadStateDataModel(parcel)
        }

        override fun newArray(size: Int): Array<ChatRoomReadStateDataModel?> {
            return arrayOfNulls(size)
        }
    }

}
