/*
 * Holds one partner review parsed by Gson, with four non-null string fields mapped through
 * SerializedName keys.
 */
package com.taltato.searcher.features.partner.service.model.response

import com.google.gson.annotations.SerializedName

data class PartnerReviewResponseModel(
    @SerializedName("clientName")
    val clientName: String,
    @SerializedName("clientType")
    val clientType: String,
    @SerializedName("quote")
    val quote: String,
    @SerializedName("type")
    val type: String
)
