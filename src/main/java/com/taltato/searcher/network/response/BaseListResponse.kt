/*
 * Gson response whose data field is a plain list, always reported as a single page.
 */
package com.taltato.searcher.network.response

import com.google.gson.annotations.SerializedName

open class BaseListResponse<T> : BaseResponse(), ListResponse<T> {

    @SerializedName("data") private var rawData: ArrayList<T>? = null

    /**
     * A missing data field yields a fresh empty list, so callers never see null.
     */
    override val data: ArrayList<T>
        get() = rawData ?: arrayListOf()

    override fun pages(): Int = 1

}
