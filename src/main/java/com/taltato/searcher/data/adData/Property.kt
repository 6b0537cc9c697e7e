/*
 * Holds one name/value pair of strings from JSON. It is Parcelable, written and read as two
 * strings in that order.
 */
package com.taltato.searcher.data.adData

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Property(
    @SerializedName("name")
    var name: String?,
    @SerializedName("value")
    var value: String?
):Parcelable{
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(value)
    }
    companion object CREATOR : Parcelable.Creator<Property> {
        override fun createFromParcel(parcel: Parcel): Property {
            // The name is read before the value, in the order writeToParcel wrote them.
            return Property(parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<Property?> {
            return arrayOfNulls(size)
        }
    }
    override fun describeContents(): Int = 0
}
