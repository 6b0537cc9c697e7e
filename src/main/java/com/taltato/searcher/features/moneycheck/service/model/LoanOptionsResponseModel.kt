/*
 * Holds the Gson-mapped result of a loan options request: status code, down payment, subsidy,
 * planned loan amount, real estate price and a list of loan results. It is Parcelable so it can be
 * passed between Android components. writeToParcel and CREATOR.createFromParcel must handle the
 * same fields in the same order. Each nested LoanResult is written and read through LoanResult's
 * own methods, so that layout becomes part of this one.
 */
package com.taltato.searcher.features.moneycheck.service.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class LoanOptionsResponseModel(
    @SerializedName("statusCode") val moneyCheckStatus: String? = null,
    @SerializedName("downPayment") val downPayment: Long?,
    @SerializedName("subsidy") val subsidy: Long?,
    @SerializedName("loanAmountPlan") val loanAmountPlan: Long?,
    @SerializedName("realEstatePrice") val realEstatePrice: Long?,
    @SerializedName("result") val loanResults: List<LoanResult>? = null
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    // Nullable fields are preceded by a presence flag: 0 = null, 1 = value follows.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // No presence flag is needed here because Parcel string writes and reads handle null
        // themselves.
        parcel.writeString(moneyCheckStatus)
        if (downPayment == null) {parcel.writeInt(0)} else {parcel.writeInt(1)
        parcel.writeLong(downPayment)}

        if (subsidy == null) {parcel.writeInt(0)} else {parcel.writeInt(1)
            parcel.writeLong(subsidy)}
        if (loanAmountPlan == null) {parcel.writeInt(0)} else {parcel.writeInt(1)
            parcel.writeLong(loanAmountPlan)}
        if (realEstatePrice == null) {parcel.writeInt(0)} else {parcel.writeInt(1)
            parcel.writeLong(realEstatePrice)}
        // The list is written as a flag, then its size, then each element in order. For example,
        // two results give 1, 2 and then two LoanResult records.
        if (loanResults == null) {parcel.writeInt(0)} else {parcel.writeInt(1)
            parcel.writeInt(loanResults.size)
            loanResults.forEach { it.writeToParcel(parcel, flags) }}
    }

    companion object CREATOR : Parcelable.Creator<LoanOptionsResponseModel> {
        override fun createFromParcel(parcel: Parcel): LoanOptionsResponseModel {
            // Constructor arguments are read by position, in the exact order writeToParcel wrote
            // them. Adding, removing or reordering a field on only one side shifts every later
            // read.
            return LoanOptionsResponseModel(
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readLong(),
                if (parcel.readInt() == 0) null else parcel.readLong(),
                if (parcel.readInt() == 0) null else parcel.readLong(),
                if (parcel.readInt() == 0) null else parcel.readLong(),
                if (parcel.readInt() == 0) null else {
                    // The size tells the loop how many LoanResult records follow. Nothing else
                    // marks where the list ends.
                    val size = parcel.readInt()
                    val list = ArrayList<LoanResult>(size)
                    for (i in 0 until size) {
                        // Each call reads one whole LoanResult record and leaves the parcel
                        // positioned at the start of the next one.
                        list.add(LoanResult.CREATOR.createFromParcel(parcel))
                    }
                    list
                }
            )
        }

        override fun newArray(size: Int): Array<LoanOptionsResponseModel?> {
            return arrayOfNulls(size)
        }
    }
}
