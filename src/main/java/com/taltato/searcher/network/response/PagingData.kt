/*
 * Gson shape of a paged payload: the items, the total match count and the page count, with both
 * counts zero when absent.
 */
package com.taltato.searcher.network.response

import com.google.gson.annotations.SerializedName

class PagingData<data> {
    @SerializedName("list") internal var list: ArrayList<data>? = null
    @SerializedName("totalFound") internal var totalFound: Int = 0
    @SerializedName("pages") internal var pages: Int = 0
}
