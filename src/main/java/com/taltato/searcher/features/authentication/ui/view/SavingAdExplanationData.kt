/*
 * Login explanation for saving an ad, whose image depends on dark mode, with the saved ad text and
 * an empty tracking value.
 */
package com.taltato.searcher.features.authentication.ui.view

import android.os.Parcel
import android.os.Parcelable

import com.taltato.searcher.R
import com.taltato.searcher.settings.SettingsManager

class SavingAdExplanationData() : AuthExplanationData(
    if(SettingsManager.isDarkMode) {
        R.drawable.ic_need_login_saved_ad_dark
    }else {
        R.drawable.ic_need_login_saved_ad
    },
    R.string.saved_ad_explanation,
    ""
){

    // Writes only the int 1, so the chosen image is not stored.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            writeInt(1)
        }
    }

    companion object CREATOR : Parcelable.Creator<SavingAdExplanationData> {
        override fun createFromParcel(parcel: Parcel): SavingAdExplanationData {
            parcel.readInt()
            return SavingAdExplanationData()
        }

        override fun newArray(size: Int): Array<SavingAdExplanationData?> {
            return arrayOfNulls(size)
        }
    }
}
