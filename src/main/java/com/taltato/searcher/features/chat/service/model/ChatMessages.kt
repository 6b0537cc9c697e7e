/*
 * Parcelable wrapper around an optional list of chat messages, written by hand.
 */
package com.taltato.searcher.features.chat.service.model

import android.os.Parcel
import android.os.Parcelable

data class ChatMessages(val messages: List<ChatMessage>? = null) : Parcelable {
    companion object CREATOR : Parcelable.Creator<ChatMessages> {
        /**
         * Layout: an int flag, 0 for a null list; otherwise 1, then the size, then each message in
         * ChatMessage's own layout with no per-item marker. Example: two messages write 1, 2,
         * message, message.
         */
        override fun createFromParcel(parcel: Parcel): ChatMessages {
            return ChatMessages(
                parcel.let {
                    val list = if (it.readInt() == 0) null else {
                        val newListSize = it.readInt()
                        val list: MutableList<ChatMessage> =
                            java.util.ArrayList(newListSize)
                        for (i in 0 until newListSize) {
                            list += ChatMessage.CREATOR.createFromParcel(it)
                        }
                        list
                    }
                    list
                }
            )
        }

        override fun newArray(size: Int): Array<ChatMessages?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Must stay in step with createFromParcel. An empty list writes 1 and 0 and reads back as an
     * empty list, not as null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        messages.let {
            if (it == null) {
                parcel.writeInt(0)
            } else {
                it.let {
                    parcel.writeInt(1)
                    parcel.writeInt(it.size)
                    it.forEach { andParcel -> andParcel.writeToParcel(parcel, flags) }
                }
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }
}
