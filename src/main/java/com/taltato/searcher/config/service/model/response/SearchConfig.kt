/*
 * Versioned search section wrapping the filter settings; filter is internal and mutable after
 * parsing.
 */
package com.taltato.searcher.config.service.model.response

import com.google.gson.annotations.SerializedName

data class SearchConfig(
    @SerializedName("version") val version: String? = null,
    @SerializedName("filter") internal var filter: Filter? = null
) : BaseConfigResponse()
