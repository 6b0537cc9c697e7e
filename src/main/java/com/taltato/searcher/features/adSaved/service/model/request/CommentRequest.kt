/*
 * Gson request body holding one nullable comment under the JSON key comment.
 */
package com.taltato.searcher.features.adSaved.service.model.request

import com.google.gson.annotations.SerializedName

class CommentRequest(
    @SerializedName("comment")
    val comment: String?
)
