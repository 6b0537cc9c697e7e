/*
 * Holds one news item parsed from JSON by Gson. Every field is nullable and defaults to null, so
 * absent keys stay null, and the JSON key thumbnail is read into thumbnailImage.
 */
package com.taltato.searcher.features.knowledgebase

import com.google.gson.annotations.SerializedName

data class NewsResponseModel(
    @SerializedName(value = "id")
    val id: String? = null,
    @SerializedName(value = "title")
    val title: String? = null,
    @SerializedName(value = "url")
    val url: String? = null,
    @SerializedName(value = "description")
    val description: String? = null,
    @SerializedName(value = "thumbnail")
    val thumbnailImage: String? = null,
    @SerializedName(value = "createdDate")
    val createdDate: Long? = null,
    @SerializedName(value = "readingTime")
    val readingTime: String? = null,
)
