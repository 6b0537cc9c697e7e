/*
 * Chat message as the server sends it, mapped from JSON by Gson through the SerializedName keys,
 * with threadId landing in chatRoomId. It implements Parcelable by hand, so writeToParcel and
 * createFromParcel must keep exactly the same field order and types.
 */
package com.taltato.searcher.features.chat.service.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ChatMessage(
    @SerializedName("UUID")
    val uuid: String,
    @SerializedName("messageId")
    val messageId: Long,
    @SerializedName("senderUserId")
    val senderUserId: String,
    @SerializedName("message")
    val message: String,
    @SerializedName("createdAt")
    val createdAt: Long,
    @SerializedName("threadId")
    val chatRoomId: Int,
    @SerializedName("status")
    val status: Int
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<ChatMessage> {
        /**
         * Reads in write order: UUID, messageId, sender, text, createdAt, room id, status. Each !!
         * throws if that string was written as null.
         */
        override fun createFromParcel(parcel: Parcel): ChatMessage {
            return ChatMessage(
                parcel.readString()!!,
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readLong(),
                parcel.readInt(),
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<ChatMessage?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Any field added to the class must be added here and in createFromParcel at the same
     * position.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(uuid)
        parcel.writeLong(messageId)
        parcel.writeString(senderUserId)
        parcel.writeString(message)
        parcel.writeLong(createdAt)
        parcel.writeInt(chatRoomId)
        parcel.writeInt(status)
    }

    override fun describeContents(): Int {
        return 0
    }
}
