/*
 * Holds a room id, a typing flag and an optional user id. They are flattened into a Parcel as
 * consecutive ints, which the secondary constructor reads back in the same order.
 */
package com.taltato.searcher.features.chat.service.dto.requestmodel

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class TypingDataModel(
    @field:SerializedName("threadId")val chatRoomId:Int,
    @field:SerializedName("isTyping") val isTyping:Boolean,
    @field:SerializedName("businessPartnerId")val typingUserId:Int?=null): Parcelable{
    /**
     * The layout is the room id, then 1 or 0 for isTyping, then a presence marker, then the user
     * id only when the marker is nonzero.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt() != 0,
        parcel.readInt().let {
            if (it==0){
                null
            }else{
                parcel.readInt()
            }
        })

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(chatRoomId)
        parcel.writeInt(if (isTyping) 1 else 0)
        // The marker 1 is written while the argument is evaluated, so it lands before the id. A
        // typingUserId of 42 writes 1 then 42, and null writes a single 0.
        parcel.writeInt(if (typingUserId==null){
            0
        }else{
            parcel.writeInt(1)
            typingUserId
        })
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TypingDataModel> {
        override fun createFromParcel(parcel: Parcel): TypingDataModel {
            return TypingDataModel(parcel)
        }

        override fun newArray(size: Int): Array<TypingDataModel?> {
            return arrayOfNulls(size)
        }
    }

}
