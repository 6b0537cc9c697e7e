/*
 * Gson envelope for the config reply: a status string plus the section payload under data.
 */
package com.taltato.searcher.config.service.model.response

import com.google.gson.annotations.SerializedName

data class ConfigResponseModel(
    @SerializedName("data") val data: ConfigVersions? = null,
    @SerializedName("status") val status: String? = null
)
