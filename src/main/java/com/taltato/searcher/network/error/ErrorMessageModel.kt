/*
 * Gson-mapped error body with a string status and a message, both optional.
 */
package com.taltato.searcher.network.error

import com.google.gson.annotations.SerializedName

data class ErrorMessageModel(
    @SerializedName("status")
    val status: String? = null,
    @SerializedName("message")
    val message: String? = null,
)
