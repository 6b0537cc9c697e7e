/*
 * Gson model of one popular search: its URL, a list of titles and an image file name.
 */
package com.taltato.searcher.config.service

import com.google.gson.annotations.SerializedName

data class PopularSearchModel(
    @SerializedName("url") val searchUrl: String? = null,
    @SerializedName("titles") val titles: List<String>? = null,
    @SerializedName("fileName") val imageName: String? = null
) {
    /**
     * Uses the first title; a null or empty list yields an empty string rather than null.
     */
    fun getTitle(): String = titles?.getOrNull(0) ?: ""

    /**
     * Uses the second title, so a list with fewer than two entries gives an empty subtitle.
     */
    fun getSubtitle(): String = titles?.getOrNull(1) ?: ""
}
