/*
 * Holds a chat room id that Gson writes under the JSON key "threadId" and that travels through a
 * Parcel as a single int.
 */
package com.taltato.searcher.features.chat.service.dto.requestmodel

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ChatRoomRequestDataModel(
    @SerializedName("threadId")
    val chatRoomId: Int
) : Parcelable {
    /**
     * Reads exactly one int to match the single writeInt in writeToParcel, so any added field must
     * be read and written in the same order.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(chatRoomId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ChatRoomRequestDataModel> {
        override fun createFromParcel(parcel: Parcel): ChatRoomRequestDataModel {
            return ChatRoomRequestDataModel(parcel)
        }

        override fun newArray(size: Int): Array<ChatRoomRequestDataModel?> {
            return arrayOfNulls(size)
        }
    }
}
