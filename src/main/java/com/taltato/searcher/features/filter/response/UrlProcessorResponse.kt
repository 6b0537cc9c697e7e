/*
 * Gson-mapped response whose "data" object is read into an ordered map with string keys.
 */
package com.taltato.searcher.features.filter.response

import com.google.gson.annotations.SerializedName
import com.taltato.searcher.network.response.BaseResponse

class UrlProcessorResponse : BaseResponse() {
    @SerializedName("data")
    var data: Map<String, Any> = LinkedHashMap()
}
