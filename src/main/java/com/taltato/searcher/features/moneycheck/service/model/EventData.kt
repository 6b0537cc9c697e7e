/*
 * Parcelable, Gson-mapped record of an action taken on a real-estate ad.
 */
package com.taltato.searcher.features.moneycheck.service.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * Only adId is required; it is serialized as realEstateId and event as action.
 */
@Parcelize
data class EventData(
    @SerializedName("action") val event: String = "",
    @SerializedName("realEstateId") val adId: Long,
    @SerializedName("value") val value: Boolean = true,
) : Parcelable
