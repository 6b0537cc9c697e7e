/*
 * Fixed explanation for the money check, pairing the money check logo and text with the tracking
 * value "not_logged_in", unlike the other subclasses, whose tracking value is empty.
 */
package com.taltato.searcher.features.authentication.ui.view

import android.os.Parcel
import android.os.Parcelable

import com.taltato.searcher.R

class MoneyCheckExplanationData() : AuthExplanationData(
    R.drawable.ic_moneycheck_logo,
    R.string.money_check_explanation,
    "not_logged_in"
) {

    /**
     * Stores only the int 1, because the image, text and tracking are constants restored by the
     * constructor.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            writeInt(1)
        }
    }

    /**
     * Reading the int keeps the parcel position in step with what was written, though its value is
     * never checked.
     */
    companion object CREATOR : Parcelable.Creator<MoneyCheckExplanationData> {
        override fun createFromParcel(parcel: Parcel): MoneyCheckExplanationData {
            parcel.readInt()
            return MoneyCheckExplanationData()
        }

        override fun newArray(size: Int): Array<MoneyCheckExplanationData?> {
            return arrayOfNulls(size)
        }
    }

}
