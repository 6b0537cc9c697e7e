/*
 * Carries the chat push fields across Parcel boundaries, such as the deep-link arguments bundle.
 * writeToParcel and CREATOR must handle the fields in the same order: sender, message uuid, room
 * id, then creation time.
 */
package com.taltato.searcher.features.chat.pushevent

import android.os.Parcel
import android.os.Parcelable

class ChatMessagePushObject(
    val senderUserId: String? = null,
    val messageUuid: String? = null,
    val chatRoomId: Int? = null,
    val createdAt: String? = null
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ChatMessagePushObject> = object :
            Parcelable.Creator<ChatMessagePushObject> {
            override fun createFromParcel(parcel: Parcel): ChatMessagePushObject {
                // The room id is read as a flag followed by a value, matching writeToParcel; a
                // zero flag means null, and no value follows it.
                return ChatMessagePushObject(
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<ChatMessagePushObject?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Nullable strings go through writeString directly, so only the Int needs the explicit
     * presence flag.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(senderUserId)
            writeString(messageUuid)
            // presence flag, followed by the value when set
            if (chatRoomId == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(chatRoomId)
            }
            writeString(createdAt)
        }
    }
}
