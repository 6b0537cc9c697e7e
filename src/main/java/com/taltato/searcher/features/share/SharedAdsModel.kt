/*
 * Parcelable wrapper for shared ad ids, written to and read from a Parcel as one long array.
 */
package com.taltato.searcher.features.share

import android.os.Parcel
import android.os.Parcelable

data class SharedAdsModel(val sharedAdIds: LongArray) : Parcelable {
    /**
     * Compares array contents, because data-class equality on an array property compares
     * references.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as SharedAdsModel
        if (!sharedAdIds.contentEquals(other.sharedAdIds)) return false
        return true
    }

    override fun hashCode(): Int {
        return sharedAdIds.contentHashCode()
    }

    /**
     * Reads the array written by writeToParcel; the non-null assertion throws if the parcel held
     * null.
     */
    private constructor(parcel: Parcel) : this(sharedAdIds = parcel.createLongArray()!!)

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeLongArray(sharedAdIds)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SharedAdsModel> {
        override fun createFromParcel(parcel: Parcel): SharedAdsModel {
            return SharedAdsModel(parcel)
        }

        override fun newArray(size: Int): Array<SharedAdsModel?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Prints the ids instead of the array's identity string.
     */
    override fun toString(): String {
        return "SharedAdsModel(sharedAdIds=${sharedAdIds.contentToString()})"
    }
}
