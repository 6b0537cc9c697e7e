/*
 * Gson model of one location tag; @SerializedName maps each JSON key, so Kotlin property names can
 * differ from the payload.
 */
package com.taltato.searcher.config.service

import com.google.gson.annotations.SerializedName

data class LocationTag(
    @SerializedName("labelFormatted") val tagLabel: String,
    @SerializedName("label") val label: String,
    @SerializedName("urlPart") val tagUrl: String,
    @SerializedName("id") val tagId: Long,
    @SerializedName("category") val category: String? = null
)
