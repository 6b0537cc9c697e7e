/*
 * Makes the chat request arguments parcelable. writeToParcel writes an int flag for whether adId
 * is present, then the Long only when it is, then shouldSkipNameRequest as 1 or 0. CREATOR reads
 * the values back in that same order.
 */
package com.taltato.searcher.features.chat.ui.view

import android.os.Parcel
import android.os.Parcelable

class RequestDataForChatArguments(
    val adId: Long? = null,
    val shouldSkipNameRequest: Boolean = false
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        when (adId) {
            null -> parcel.writeInt(0)
            else -> {
                parcel.writeInt(1)
                parcel.writeLong(adId)
            }
        }
        parcel.writeInt(if (shouldSkipNameRequest) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RequestDataForChatArguments> =
            object : Parcelable.Creator<RequestDataForChatArguments> {
                override fun createFromParcel(parcel: Parcel): RequestDataForChatArguments {
                    // A 0 flag gives a null adId and reads no Long. Any nonzero int in the last
                    // slot reads back as true.
                    return RequestDataForChatArguments(
                        if (parcel.readInt() == 0) null else parcel.readLong(),
                        parcel.readInt() != 0
                    )
                }

                override fun newArray(size: Int): Array<RequestDataForChatArguments?> =
                    arrayOfNulls<RequestDataForChatArguments?>(size)
            }
    }
}
