/*
 * Gson-mapped knowledge base entry; both fields stay null when missing from the JSON.
 */
package com.taltato.searcher.features.homescreen.service.dto

import com.google.gson.annotations.SerializedName

data class KnowledgeBaseContentModel(
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("url")
    val url: String? = null
)
