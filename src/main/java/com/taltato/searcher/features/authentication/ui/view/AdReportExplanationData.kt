/*
 * Fixed login explanation for reporting an ad, pairing the ad report image and text with an empty
 * tracking value.
 */
package com.taltato.searcher.features.authentication.ui.view

import android.os.Parcel
import android.os.Parcelable

import com.taltato.searcher.R

class AdReportExplanationData() : AuthExplanationData(
    R.drawable.ic_need_login_ad_report,
    R.string.ad_report_explanation,
    ""
){

    /**
     * Writes only the int 1 in place of the base fields, because every instance is built from the
     * same constants.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            writeInt(1)
        }
    }

    /**
     * This class's own CREATOR, so Android rebuilds an AdReportExplanationData rather than the
     * base type; it reads the marker int, ignores it and returns a fresh instance.
     */
    companion object CREATOR : Parcelable.Creator<AdReportExplanationData> {
        override fun createFromParcel(parcel: Parcel): AdReportExplanationData {
            parcel.readInt()
            return AdReportExplanationData()
        }

        override fun newArray(size: Int): Array<AdReportExplanationData?> {
            return arrayOfNulls(size)
        }
    }
}
