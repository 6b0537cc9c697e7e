/*
 * Plain news item; with no @SerializedName, Gson mapping uses the property names as JSON keys.
 */
package com.taltato.searcher.features.homescreen.service.dto

data class News(
    val id: String? = null,
    val title: String? = null,
    val url: String? = null,
    val description: String? = null,
    val thumbnailImage: String? = null,
    val createdDate: String? = null,
    val readingTime: String? = null
)
