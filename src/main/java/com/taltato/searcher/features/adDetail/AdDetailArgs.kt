/*
 * Immutable argument bundle for the ad detail feature, made Parcelable by hand. writeToParcel and
 * Creator.createFromParcel must handle fields in exactly the same order and encoding, because a
 * Parcel holds no field names. Nullable Boolean and Long fields are preceded by a presence flag,
 * and the optional AdModel travels as a nested Parcelable.
 */
package com.taltato.searcher.features.adDetail

import android.os.Parcel
import android.os.Parcelable

import com.taltato.searcher.data.adData.AdModel

data class AdDetailArgs(
    val id: Long,
    val oldPrice: String? = null,
    val newPrice: String? = null,
    val decreased: Boolean? = null,
    val photoIndex: Int = 0,
    val pushId: Long? = null,
    val ownAd: Boolean = false,
    val fromChat: Boolean = false,
    val fromClusterList: Boolean = false,
    val paid: String? = null,
    val adModel: AdModel? = null
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AdDetailArgs> = Creator()
    }
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(this.id)
        dest.writeString(this.oldPrice)
        dest.writeString(this.newPrice)
        // Presence flag 0 means null; otherwise 1 comes before the value, so false is written as 1
        // then 0.
        if (this.decreased == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (this.decreased) 1 else 0)
        }

        dest.writeInt(this.photoIndex)
        if (this.pushId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(this.pushId)
        }

        dest.writeInt(if (this.ownAd) 1 else 0)
        dest.writeInt(if (this.fromChat) 1 else 0)
        dest.writeInt(if (this.fromClusterList) 1 else 0)

        dest.writeString(this.paid)
        // A null adModel is written as a null marker, which readParcelable turns back into null.
        dest.writeParcelable(this.adModel, flags)
    }

    class Creator : Parcelable.Creator<AdDetailArgs> {
        override fun createFromParcel(parcel: Parcel): AdDetailArgs {
            val id = parcel.readLong()
            val oldPrice = parcel.readString()
            val newPrice = parcel.readString()
            // The flag is read first, and the second int is consumed only when the flag is
            // nonzero, which keeps later fields aligned.
            val decreased: Boolean? = if (parcel.readInt() == 0) null else parcel.readInt() != 0

            val photoIndex = parcel.readInt()
            val pushId: Long? = if (parcel.readInt() == 0) null else parcel.readLong()

            val ownAd = parcel.readInt() != 0
            val fromChat = parcel.readInt() != 0
            val fromClusterList = parcel.readInt() != 0

            val paid = parcel.readString()
            // The class loader lets the framework find AdModel's Creator.
            val adModel = parcel.readParcelable<AdModel>(AdDetailArgs::class.java.classLoader)
            return AdDetailArgs(id, oldPrice, newPrice,decreased, photoIndex, pushId, ownAd, fromChat, fromClusterList, paid, adModel)
        }

        override fun newArray(size: Int): Array<AdDetailArgs?> {
            return arrayOfNulls(size)
        }
    }
}
