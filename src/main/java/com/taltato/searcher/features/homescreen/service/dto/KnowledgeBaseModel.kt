/*
 * Gson maps the JSON key "items" to content, a list of knowledge base entries.
 */
package com.taltato.searcher.features.homescreen.service.dto

import com.google.gson.annotations.SerializedName
import java.util.ArrayList

data class KnowledgeBaseModel(
    @SerializedName("items")
    val content: ArrayList<KnowledgeBaseContentModel>
)
