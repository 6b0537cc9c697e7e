/*
 * Fixed login explanation for hiding an ad, pairing the ad hide image and text with an empty
 * tracking value.
 */
package com.taltato.searcher.features.authentication.ui.view

import android.os.Parcel
import android.os.Parcelable

import com.taltato.searcher.R

class HidingAdExplanationData() : AuthExplanationData(
    R.drawable.ic_need_login_ad_hide,
    R.string.hide_ad_explanation,
    ""
) {

    /**
     * Writes just the int 1, since the constructor takes no arguments and restores every field
     * itself.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            writeInt(1)
        }
    }

    /**
     * Without this CREATOR, the inherited base one would run; it reads and discards the marker int
     * and then constructs a new instance with default values.
     */
    companion object CREATOR : Parcelable.Creator<HidingAdExplanationData> {
        override fun createFromParcel(parcel: Parcel): HidingAdExplanationData {
            parcel.readInt()
            return HidingAdExplanationData()
        }

        override fun newArray(size: Int): Array<HidingAdExplanationData?> {
            return arrayOfNulls(size)
        }
    }

}
