/*
 * Response whose data object is a PagingData; each accessor falls back to zero or an empty list
 * when that object is missing.
 */
package com.taltato.searcher.network.response

import com.google.gson.annotations.SerializedName

open class PagingListResponse<D> : BaseResponse(), ListResponse<D> {
    @SerializedName("data") var pagingData: PagingData<D>? = null
    val pages: Int get() = pagingData?.pages ?: 0
    val totalFound: Int get() = pagingData?.totalFound ?: 0
    override val data: ArrayList<D> get() = pagingData?.list ?: arrayListOf()

    /**
     * Exposes the paged count through ListResponse so list callers need not know the paging shape.
     */
    override fun pages(): Int = pages
}
