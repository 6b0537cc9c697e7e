/*
 * Base Gson response; success means the status field equals exactly "success", and a missing
 * status is failure.
 */
package com.taltato.searcher.network.response

import com.google.gson.annotations.SerializedName

open class BaseResponse {
    @SerializedName("status")
    private var status: String? = null

    fun isSuccess(): Boolean = "success" == status
}
