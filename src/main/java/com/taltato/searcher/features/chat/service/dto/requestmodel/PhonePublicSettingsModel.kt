/*
 * Wraps a PhonePublicSettingsDataModel under an eventId string, so Gson produces {eventId, data}.
 * The parcel layout is flat: eventId first, then the key, value and Condition fields written by
 * the nested model.
 */
package com.taltato.searcher.features.chat.service.dto.requestmodel

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class PhonePublicSettingsModel(
    @SerializedName("eventId") val eventId: String,
    @SerializedName("data") val data: PhonePublicSettingsDataModel
) : Parcelable {
    /**
     * If the parcel holds a null at the first string position, the !! throws a
     * NullPointerException instead of building a model.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        PhonePublicSettingsDataModel.CREATOR.createFromParcel(parcel)
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(eventId)
        data.writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PhonePublicSettingsModel> {
        override fun createFromParcel(parcel: Parcel): PhonePublicSettingsModel {
            return PhonePublicSettingsModel(parcel)
        }

        override fun newArray(size: Int): Array<PhonePublicSettingsModel?> {
            return arrayOfNulls(size)
        }
    }
}
