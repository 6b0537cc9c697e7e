/*
 * Parcelable base for login explanations, made of two Int resource ids for an image and a text
 * plus a tracking string. Subclasses with fixed values override writeToParcel and supply their own
 * CREATOR.
 */
package com.taltato.searcher.features.authentication.ui.view

import android.os.Parcel
import android.os.Parcelable

open class AuthExplanationData(
    val img: Int,
    val explanationText: Int,
    val tracking: String
): Parcelable {
    /**
     * 0 means the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            writeInt(img)
            writeInt(explanationText)
            writeString(tracking)
        }
    }

    companion object CREATOR : Parcelable.Creator<AuthExplanationData> {
        /**
         * Reads in the same order that writeToParcel writes; readString()!! throws if the tracking
         * string comes back null.
         */
        override fun createFromParcel(parcel: Parcel): AuthExplanationData {
            return AuthExplanationData(
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<AuthExplanationData?> {
            return arrayOfNulls(size)
        }
    }
}
