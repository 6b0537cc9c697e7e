/*
 * Chat room, called a thread by the server, read from JSON with optional property data and
 * participants, plus a local isUnread flag. Parcelled by hand, so both methods share one field
 * order.
 */
package com.taltato.searcher.features.chat.service.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.parcelableCreator

data class ChatRoom(
    @SerializedName("threadId")
    val chatRoomId: Int,
    @SerializedName("adId")
    val adId: Long,
    @SerializedName("lastMessageTimestamp")
    val lastMessageTimestamp: Long,
    @SerializedName("propertyData")
    val property: PropertyData? = null,
    @SerializedName("users")
    val users: ArrayList<UserData>? = null,
    var isUnread: Boolean = false
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<ChatRoom> {
        /**
         * Order: room id, adId, lastMessageTimestamp, then the property flag and data, then the
         * users flag, size and items, and finally isUnread as an int. Each nullable part costs one
         * int flag, with 0 meaning null. Users come back through kotlinx.parcelize's
         * parcelableCreator, which looks up UserData's CREATOR by reflection, while PropertyData
         * uses its CREATOR directly.
         */
        override fun createFromParcel(parcel: Parcel): ChatRoom {
            return ChatRoom(
                parcel.readInt(),
                parcel.readLong(),
                parcel.readLong(),
                parcel.let {
                    if (it.readInt() == 0) null else PropertyData.CREATOR.createFromParcel(it)
                },
                parcel.let {
                    if (it.readInt() == 0) null else {
                        val sublistSize = it.readInt()
                        it.let {
                            val list = ArrayList<UserData>(sublistSize)
                            for (i in 0 until sublistSize) {
                                list += parcelableCreator<UserData>().createFromParcel(it)
                            }
                            list
                        }
                    }
                },
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<ChatRoom?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Each nested object writes itself straight into this parcel without a class header, so the
     * reader must know every type in advance.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(chatRoomId)
        parcel.writeLong(adId)
        parcel.writeLong(lastMessageTimestamp)
        property.let {
            if (it == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                it.writeToParcel(parcel, flags)
            }
        }
        users.let {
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
        // Written last, as 1 or 0; any non-zero int reads back as true.
        parcel.writeInt(if (isUnread) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }
}
