/*
 * Versioned config section holding a string-to-string filter tracking map read from JSON by Gson.
 */
package com.taltato.searcher.config.service.model.response

import com.google.gson.annotations.SerializedName

data class FilterTracking(
    @SerializedName("version") val version: String? = null,
    @SerializedName("filterTracking") val filterTracking: Map<String, String>? = null
) : BaseConfigResponse()
