/*
 * Gson request body that sends an ad id as listingId along with a status.
 */
package com.taltato.searcher.features.share

import com.google.gson.annotations.SerializedName

data class AdSaveRequestModel(
    @SerializedName("listingId")
    val adId: Long,
    @SerializedName("status")
    val status: String = "NORMAL"
)
