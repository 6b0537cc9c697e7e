/*
 * Holds the ad id for a create chat room request, which Gson serializes as "adId" and which is
 * parcelled as a single int.
 */
package com.taltato.searcher.features.chat.service.dto.requestmodel

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Declared as a plain class rather than a data class, so equality compares references and no copy
 * or component functions exist.
 */
class CreateChatRoomRequestDataModel(
    @SerializedName("adId")
    val adId: Int
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(adId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CreateChatRoomRequestDataModel> {
        override fun createFromParcel(parcel: Parcel): CreateChatRoomRequestDataModel {
            return CreateChatRoomRequestDataModel(parcel)
        }

        override fun newArray(size: Int): Array<CreateChatRoomRequestDataModel?> {
            return arrayOfNulls(size)
        }
    }
}
