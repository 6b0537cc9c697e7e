package com.taltato.searcher.remoteconfig

import com.google.gson.annotations.SerializedName

/**
 * Remote Config JSON shown by OpenLegalContent: a title and a markdown text.
 */
data class LegalCreditInfoModel(
    @SerializedName("title")
    val title: String = "",
    @SerializedName("content")
    val content: String = ""
)
