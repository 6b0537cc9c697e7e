/*
 * Describes the price change of one ad, with its old and new price text and whether the price went
 * down, as a parcelable value. The parcel holds the id, the two nullable strings, then a presence
 * flag for decreased and, only when present, 1 or 0.
 */
package com.taltato.searcher.features.adObserverAdList

import android.os.Parcel
import android.os.Parcelable

class PriceChangedAdData(
    val adId: Long,
    val oldPrice: String? = null,
    val newPrice: String? = null,
    val decreased: Boolean? = false
): Parcelable {
    companion object CREATOR : Parcelable.Creator<PriceChangedAdData> {
        override fun createFromParcel(parcel: Parcel): PriceChangedAdData {
            return PriceChangedAdData(
                adId = parcel.readLong(),
                oldPrice = parcel.readString(),
                newPrice = parcel.readString(),
                decreased = if (parcel.readInt() == 0) null else parcel.readInt() != 0
            )
        }
        override fun newArray(size: Int): Array<PriceChangedAdData?> {
            return arrayOfNulls(size)
        }
    }
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            writeLong(adId)
            writeString(oldPrice)
            writeString(newPrice)
            if (decreased == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(if(decreased) 1 else 0)
            }
        }
    }


}
