/*
 * Fixed login explanation for sending a message, pairing the message image and text with an empty
 * tracking value.
 */
package com.taltato.searcher.features.authentication.ui.view

import android.os.Parcel
import android.os.Parcelable

import com.taltato.searcher.R

class SendMessageExplanationData() : AuthExplanationData(
    R.drawable.ic_need_login_message,
    R.string.send_message_explanation,
    ""
) {
    /**
     * Stores the single int 1 instead of the base fields, because every instance is built from the
     * same constants.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            writeInt(1)
        }
    }

    /**
     * This class's own CREATOR, so unparcelling yields a SendMessageExplanationData; it reads the
     * marker int, ignores it and constructs a fresh object.
     */
    companion object CREATOR : Parcelable.Creator<SendMessageExplanationData> {
        override fun createFromParcel(parcel: Parcel): SendMessageExplanationData {
            parcel.readInt()
            return SendMessageExplanationData()
        }

        override fun newArray(size: Int): Array<SendMessageExplanationData?> {
            return arrayOfNulls(size)
        }
    }
}
