/*
 * Holds one phone-settings entry: a key, a Boolean value and a Condition, named key, value and
 * conditions in Gson's JSON. It round-trips the entry through a Parcel in that same field order.
 */
package com.taltato.searcher.features.chat.service.dto.requestmodel

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class PhonePublicSettingsDataModel(
    @SerializedName("key")
    val key: String,
    @SerializedName("value")
    val value: Boolean,
    @SerializedName("conditions")
    val condition: Condition
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readInt() != 0,
        Condition.CREATOR.createFromParcel(parcel)
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(key)
        // Stores true as 1 and false as 0. The constructor reads any nonzero int as true, so a
        // written 1 comes back as true.
        parcel.writeInt(if (value) 1 else 0)
        condition.writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PhonePublicSettingsDataModel> {
        override fun createFromParcel(parcel: Parcel): PhonePublicSettingsDataModel {
            return PhonePublicSettingsDataModel(parcel)
        }

        override fun newArray(size: Int): Array<PhonePublicSettingsDataModel?> {
            return arrayOfNulls(size)
        }
    }
}
