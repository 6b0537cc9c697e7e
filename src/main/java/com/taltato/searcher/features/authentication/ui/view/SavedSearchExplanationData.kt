/*
 * Fixed login explanation for saved searches and their notifications, pairing the saved search
 * image and text with an empty tracking value.
 */
package com.taltato.searcher.features.authentication.ui.view

import android.os.Parcel
import android.os.Parcelable

import com.taltato.searcher.R

class SavedSearchExplanationData() : AuthExplanationData(
    R.drawable.ic_saved_search,
    R.string.saved_search_and_notification_explanation,
    ""
){

    /**
     * Writes only the int 1 and none of the base fields, since the no-argument constructor
     * recreates all three.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            writeInt(1)
        }
    }

    /**
     * Its own CREATOR lets Android return this subclass from a parcel; it reads the marker int and
     * discards it, then builds a new instance.
     */
    companion object CREATOR : Parcelable.Creator<SavedSearchExplanationData> {
        override fun createFromParcel(parcel: Parcel): SavedSearchExplanationData {
            parcel.readInt()
            return SavedSearchExplanationData()
        }

        override fun newArray(size: Int): Array<SavedSearchExplanationData?> {
            return arrayOfNulls(size)
        }
    }
}
