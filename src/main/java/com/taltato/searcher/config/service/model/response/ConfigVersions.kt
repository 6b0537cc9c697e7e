/*
 * Gson model of the config payload, with one nullable field per section, so absent sections stay
 * null; the popularSearch property reads the JSON key popularSearches.
 */
package com.taltato.searcher.config.service.model.response

import com.google.gson.annotations.SerializedName
import com.taltato.searcher.network.response.BaseResponse

data class ConfigVersions(
    @SerializedName("searchConfig")
    val searchConfig: SearchConfig? = null,

    @SerializedName("filterTracking")
    val filterTracking: FilterTracking? = null,

    @SerializedName("popularSearches")
    val popularSearch: PopularSearch? = null,

    @SerializedName("searcherLocations")
    val searcherLocations: SearcherLocations? = null
) : BaseResponse()
