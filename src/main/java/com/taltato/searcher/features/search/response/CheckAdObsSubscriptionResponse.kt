/*
 * Gson response whose nested data object carries an allowed flag, which isAllowed reads.
 */
package com.taltato.searcher.features.search.response

import com.google.gson.annotations.SerializedName
import com.taltato.searcher.network.response.BaseResponse

class CheckAdObsSubscriptionResponse : BaseResponse() {

    @SerializedName("data") var data: Check? = null
        private set

    /**
     * A missing data object counts as not allowed, so it yields false.
     */
    fun isAllowed() = data?.allowed ?: false

    inner class Check {
        @SerializedName("allowed") var allowed: Boolean = false
    }
}
