/*
 * Wraps an event id string with an optional ChatRoomReadStateDataModel. It is parcelled as the
 * string, then a presence marker, then the nested model's two ints and a long, which are written
 * only when the marker is 1.
 */
package com.taltato.searcher.features.chat.service.dto.responsemodel

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class ChatRoomReadStateEventModel(
    @field:SerializedName("eventId") val eventId:String,
    @field:SerializedName("data") val data: ChatRoomReadStateDataModel?=null) :Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readInt().let{
            if (it==0){
                null
            }else{
                // Calls the nested model's Parcel constructor directly, the same read its CREATOR
                // performs. Reading continues at the position just after the marker.
                ChatRoomReadStateDataModel(parcel)
            }

        }) {

    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(eventId)
        when(data){
            // A null data writes only the 0 marker, so the reader stops after the string and the
            // marker.
            null->parcel.writeInt(0)
            else-> {
                parcel.writeInt(1)
                data.writeToParcel(parcel, flags)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ChatRoomReadStateEventModel> {
        override fun createFromParcel(parcel: Parcel): ChatRoomReadStateEventModel {
            return ChatRoomReadStateEventModel(parcel)
        }

        override fun newArray(size: Int): Array<ChatRoomReadStateEventModel?> {
            return arrayOfNulls(size)
        }
    }

}
