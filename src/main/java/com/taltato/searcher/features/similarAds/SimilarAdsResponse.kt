/*
 * Gson model of a similar-ads reply that pairs a recommendation id with an ads list that may be
 * null.
 */
package com.taltato.searcher.features.similarAds

import com.google.gson.annotations.SerializedName
import com.taltato.searcher.data.adData.AdModel

data class SimilarAdsResponse(
    @SerializedName("recommendationId")
    val recommendationId: String,

    @SerializedName("ads")
    val ads: ArrayList<AdModel>? = null
)
