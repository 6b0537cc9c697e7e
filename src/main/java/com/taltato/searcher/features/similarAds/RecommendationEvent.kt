/*
 * Request body for a recommendation event, which Gson writes under the annotated keys;
 * recommendationId is optional and defaults to null.
 */
package com.taltato.searcher.features.similarAds

import com.google.gson.annotations.SerializedName

data class RecommendationEvent(
    @SerializedName("eventType")
    val eventType: RecommendationEventType,

    @SerializedName("listingId")
    val listingId: String,

    @SerializedName("recommendationId")
    val recommendationId: String? = null,
)
