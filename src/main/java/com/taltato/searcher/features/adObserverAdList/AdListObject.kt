/*
 * Carries a named array of ad ids, an optional push id and optional price changes across Android
 * parcels. Reading must follow the write order: the ids, the name, then each nullable field as a
 * 0/1 presence flag followed by its value; the price changes also write a count before their
 * entries.
 */
package com.taltato.searcher.features.adObserverAdList

import android.os.Parcel
import android.os.Parcelable

class AdListObject(
    val id: LongArray,
    val name: String,
    val pushId: Long? = null,
    val priceChangedAdIds: ArrayList<PriceChangedAdData>? = null
): Parcelable {
    companion object CREATOR : Parcelable.Creator<AdListObject> {
        override fun createFromParcel(parcel: Parcel): AdListObject {
            // The !! calls throw if these values are null; writeToParcel writes both from non-null
            // properties.
            val id = parcel.createLongArray()!!
            val name = parcel.readString()!!
            val pushId = if (parcel.readInt() == 0) null else parcel.readLong()
            // For example, flag 1, size 2 is followed by two PriceChangedAdData records, read in
            // sequence.
            val priceChangedAdIds = if (parcel.readInt() == 0) null else {
                val size = parcel.readInt()
                ArrayList<PriceChangedAdData>(size).apply {
                    for (i in 0 until size) {
                        add(PriceChangedAdData.createFromParcel(parcel))
                    }
                }
            }

            return AdListObject(id, name, pushId, priceChangedAdIds)
        }
        override fun newArray(size: Int): Array<AdListObject?> {
            return arrayOfNulls(size)
        }
    }
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            writeLongArray(id)
            writeString(name)
            if (pushId == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeLong(pushId)
            }
            if (priceChangedAdIds == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(priceChangedAdIds.size)
                priceChangedAdIds.forEach {
                    it.writeToParcel(this, flags)
                }
            }
        }
    }
}
