/*
 * Wraps an event id string with an optional ChatRoom. It writes them to a Parcel as the string,
 * then a 0/1 presence marker, then the ChatRoom's own fields when present.
 */
package com.taltato.searcher.features.chat.service.dto.responsemodel

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import com.taltato.searcher.features.chat.service.model.ChatRoom

data class ChatRoomEventData(@field:SerializedName("eventId") val eventId:String,
                             @field:SerializedName("data") val data: ChatRoom? =null):Parcelable{
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readInt().let {
            when(it){
                0->null
                else->ChatRoom.CREATOR.createFromParcel(parcel)
            }
        }) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(eventId)
        // The marker must come before the ChatRoom fields so the constructor knows whether to read
        // them.
        when(data){
            null->parcel.writeInt(0)
            else->{
                parcel.writeInt(1)
                data.writeToParcel(parcel,flags)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ChatRoomEventData> {
        override fun createFromParcel(parcel: Parcel): ChatRoomEventData {
            return ChatRoomEventData(parcel)
        }

        override fun newArray(size: Int): Array<ChatRoomEventData?> {
            return arrayOfNulls(size)
        }
    }

}
