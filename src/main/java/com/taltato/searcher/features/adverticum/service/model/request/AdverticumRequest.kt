/*
 * Request parameters for an advert, where Gson writes each field under its SerializedName key, so
 * adverticumId becomes userid.
 */
package com.taltato.searcher.features.adverticum.service.model.request

import com.google.gson.annotations.SerializedName

/**
 * Only adverticumId and zoneId have no default, so a caller that sets nothing else asks for an
 * IMAGE of 300 by 250 with delayed 0.
 */
data class AdverticumRequest (

    @SerializedName("userid")
    val adverticumId: String,

    @SerializedName("zoneid")
    val zoneId: Long,

    @SerializedName("appid")
    val appId: String = "YOUR_ADVERTICUM_APP_ID",

    @SerializedName("types")
    val type: String = "IMAGE",

    @SerializedName("width")
    val width: Long = 300,

    @SerializedName("height")
    val height: Long = 250,

    @SerializedName("location")
    val location: String? = null,

    @SerializedName("customtarget")
    val customTarget: String? = null,

    @SerializedName("delayed")
    val delayed: Long = 0L


)
