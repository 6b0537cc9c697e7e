/*
 * Share payload mapped by Gson from the keys subject, title and ads; ads holds plain strings, not
 * AdModel objects.
 */
package com.taltato.searcher.features.adSaved.service.model.response

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

data class ShareSavedData(
    @SerializedName("subject")
    val subject: String,
    @SerializedName("title")
    val title: String,
    @SerializedName("ads")
    val ads: ArrayList<String>
)
