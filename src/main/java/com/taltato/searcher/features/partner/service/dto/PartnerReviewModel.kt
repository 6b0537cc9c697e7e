/*
 * Holds one partner review (client name, client type, quote and review type) so Android can pass
 * it between components in a Parcel. writeToParcel writes four strings, storing both enums by
 * their names. Creator reads them back in the same order and rebuilds the enums with valueOf.
 */
package com.taltato.searcher.features.partner.service.dto

import android.os.Parcel
import android.os.Parcelable
import com.taltato.searcher.features.partner.domain.ClientType
import com.taltato.searcher.features.partner.domain.PartnerReviewType

data class PartnerReviewModel(
    val clientName: String,
    val clientType: ClientType,
    val quote: String,
    val type: PartnerReviewType
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(clientName)
        out.writeString(clientType.name)
        out.writeString(quote)
        out.writeString(type.name)
    }

    class Creator : Parcelable.Creator<PartnerReviewModel> {
        override fun createFromParcel(source: Parcel): PartnerReviewModel {
            // The reads must follow the write order exactly. A null string fails the !! check, and
            // an unknown enum name makes valueOf throw.
            return PartnerReviewModel(
                clientName = source.readString()!!,
                clientType = ClientType.valueOf(source.readString()!!),
                quote = source.readString()!!,
                type = PartnerReviewType.valueOf(source.readString()!!)
            )
        }

        override fun newArray(size: Int): Array<out PartnerReviewModel?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PartnerReviewModel> = Creator()
    }
}
