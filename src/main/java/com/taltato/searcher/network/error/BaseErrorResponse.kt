/*
 * Gson-mapped error body that pairs a message and a status text with a numeric status code and a
 * success flag.
 */
package com.taltato.searcher.network.error

import com.google.gson.annotations.SerializedName

data class BaseErrorResponse(
    @SerializedName("message")
    var message: String? = null,
    @SerializedName("status_message")
    var statusMsg: String? = null,
    @SerializedName("status_code")
    var status: Int = 0,
    @SerializedName("success")
    var success: Boolean = false
)
