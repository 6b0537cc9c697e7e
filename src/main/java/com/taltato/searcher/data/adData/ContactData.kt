/*
 * Carries the contact details of a listing's publisher as parsed from JSON. Accessors derive the
 * first phone number and a PartnerStatus from the raw status string. Instances can be passed
 * between Android components as a Parcelable: writeToParcel and CREATOR must write and read the
 * same fields in the same order.
 */
package com.taltato.searcher.data.adData

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.taltato.searcher.features.partner.service.dto.PartnerStatus

class ContactData(
    @SerializedName("bpId") val bpId: String? = null,
    @SerializedName("reaId") val reaId: String? = null,
    @SerializedName("bpName") val name: String? = null,
    @SerializedName("bpImg") val image: String? = null,
    @SerializedName("reaName") val agencyName: String? = null,
    @SerializedName("reaImg") val agencyImage: String? = null,
    @SerializedName("phoneNumbers") val phoneNumbers: List<String>? = null,
    @SerializedName("hasVirtualPhone") val hasVirtualPhone: Boolean? = null,
    @SerializedName("businessPartnerVerificationStatusId") val partnerStatus: String? = null,
    @SerializedName("premiumPartnerStatusVisible") val shouldShowPartnerStatus: Boolean? = null,
    @SerializedName("officeWebPage") val officeWebPage: String? = null
) : Parcelable{

    /**
     * Gives null for both a null list and an empty list, so callers need only one check.
     */
    val number: String? get() = if (phoneNumbers.isNullOrEmpty()) null else phoneNumbers[0]

    /**
     * Compares against exact uppercase strings. Any other value, including null, maps to NORMAL.
     */
    val getPartnerStatusEnum: PartnerStatus
        get() = when (partnerStatus) {
            "VERIFIED" -> {
                PartnerStatus.VERIFIED
            }
            "PREMIUM" -> {
                PartnerStatus.PREMIUM
            }
            else -> {
                PartnerStatus.NORMAL
            }
        }

    override fun describeContents(): Int = 0

    /**
     * Writes the fields in constructor order. createFromParcel reads them back by position, so
     * adding or reordering a field means changing both methods together.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(bpId)
        parcel.writeString(reaId)
        parcel.writeString(name)
        parcel.writeString(image)
        parcel.writeString(agencyName)
        parcel.writeString(agencyImage)
        parcel.writeStringList(phoneNumbers)
        // A Parcel has no slot for a nullable Boolean, so each one takes two ints. A 0 flag means
        // null and no value follows. A 1 flag is followed by 1 or 0 for true or false.
        if (hasVirtualPhone == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeInt(if (hasVirtualPhone) 1 else 0)
        }
        parcel.writeString(partnerStatus)
        if (shouldShowPartnerStatus == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeInt(if (shouldShowPartnerStatus) 1 else 0)
        }
        parcel.writeString(officeWebPage)
    }

    /**
     * Named CREATOR because Android looks up the Parcelable creator by that field name.
     */
    companion object CREATOR : Parcelable.Creator<ContactData> {
        override fun createFromParcel(parcel: Parcel): ContactData {
            // Arguments are read in write order. Each nullable Boolean reads its flag int first
            // and reads the value int only when the flag is not 0, which mirrors writeToParcel.
            return ContactData(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.createStringArrayList(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<ContactData?> {
            return arrayOfNulls(size)
        }
    }
}
