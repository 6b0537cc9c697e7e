/*
 * The JSON body of a feedback submission; Gson writes each field under the key named in its
 * SerializedName annotation.
 */
package com.taltato.searcher.features.feedback.service.model

import com.google.gson.annotations.SerializedName

data class FeedbackRequest(
    @SerializedName("email")
    val email: String?,
    @SerializedName("name")
    val name: String,
    @SerializedName("phone")
    val phone: String,
    @SerializedName("message")
    val message: String
)
