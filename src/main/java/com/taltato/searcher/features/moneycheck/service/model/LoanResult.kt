package com.taltato.searcher.features.moneycheck.service.model

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * Each instance is written inline within its parent's parcel, so createFromParcel here must read
 * fields in the same order writeToParcel writes them.
 */
data class LoanResult(
    @SerializedName("loanAmount") val loanAmount: Long?,
    @SerializedName("installment") val installment: Double?,
    @SerializedName("interestPeriod") val interestPeriod: Long?,
    @SerializedName("maturity") val maturity: Long?,
    @SerializedName("loanAmounts") val loanAmounts: LoanAmounts?,
    @SerializedName("promotion") val isPromotion: Boolean,
    @SerializedName("bankLogo") val logoUrl: String? = null,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    // Nullable fields are preceded by a presence flag: 0 = null, 1 = value follows.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (loanAmount == null) {parcel.writeInt(0)} else {parcel.writeInt(1)
            parcel.writeLong(loanAmount)}

        if (installment == null) {parcel.writeInt(0)} else {parcel.writeInt(1)
            parcel.writeDouble(installment)}

        if (interestPeriod == null) {parcel.writeInt(0)} else {parcel.writeInt(1)
            parcel.writeLong(interestPeriod)}

        if (maturity == null) {parcel.writeInt(0)} else {parcel.writeInt(1)
            parcel.writeLong(maturity)}

        if (loanAmounts == null) {parcel.writeInt(0)} else {parcel.writeInt(1)
            // LoanAmounts writes straight into this parcel, so the reader must call
            // LoanAmounts.CREATOR at this exact point.
            loanAmounts.writeToParcel(parcel, flags) }

        // This field is non-null, so it is stored as a bare 1 or 0 with no presence flag. Any
        // nonzero value reads back as true.
        parcel.writeInt(if (isPromotion) 1 else 0)
        // writeString handles null itself, so no flag precedes this last field.
        parcel.writeString(logoUrl)
    }

    companion object CREATOR : Parcelable.Creator<LoanResult> {
        override fun createFromParcel(parcel: Parcel): LoanResult {
            return LoanResult(
                if (parcel.readInt() == 0) null else parcel.readLong(),
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                if (parcel.readInt() == 0) null else parcel.readLong(),
                if (parcel.readInt() == 0) null else parcel.readLong(),
                if (parcel.readInt() == 0) null else parcelableCreator<LoanAmounts>().createFromParcel(parcel),
                parcel.readInt() != 0,
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<LoanResult?> {
            return arrayOfNulls(size)
        }
    }
}
