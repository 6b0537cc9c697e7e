/*
 * Holds one advert reply decoded by Gson, where each SerializedName sets the JSON key; "src" and
 * "tracking" fill htmlSrc and delayedTracking. The last five fields may be missing from a reply
 * and default to null.
 */
package com.taltato.searcher.features.adverticum.service.model.response

import com.google.gson.annotations.SerializedName

data class AdverticumResponse(

    @SerializedName("type")
    val type: String,

    @SerializedName("url")
    val url: String,

    @SerializedName("width")
    val width: Long,

    @SerializedName("height")
    val height: Long,

    @SerializedName("text")
    val text: String? = null,

    @SerializedName("image")
    val image: String? = null,

    @SerializedName("src")
    val htmlSrc: String? = null,

    @SerializedName("tracking")
    val delayedTracking: String? = null,

    @SerializedName("customTrackingURL")
    val customTrackingURL: String? = null
)
