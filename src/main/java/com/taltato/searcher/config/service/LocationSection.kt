/*
 * Gson model that pairs a formatted section label with the location tags parsed beneath it.
 */
package com.taltato.searcher.config.service

import com.google.gson.annotations.SerializedName

data class LocationSection(
    @SerializedName("labelFormatted") val formattedLabel: String,
    @SerializedName("locations") val locationTags: ArrayList<LocationTag>
)
