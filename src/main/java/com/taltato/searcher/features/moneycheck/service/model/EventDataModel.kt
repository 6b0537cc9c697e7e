/*
 * Wraps one EventData so that it serializes under a top-level data key.
 */
package com.taltato.searcher.features.moneycheck.service.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class EventDataModel(
    @SerializedName("data") val data: EventData,
) : Parcelable
