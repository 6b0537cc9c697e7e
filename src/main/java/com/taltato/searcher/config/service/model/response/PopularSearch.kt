/*
 * Versioned popular-searches section: an image URL and an entry list, each left null by Gson when
 * its JSON key is missing.
 */
package com.taltato.searcher.config.service.model.response

import com.google.gson.annotations.SerializedName
import com.taltato.searcher.config.service.PopularSearchModel

data class PopularSearch(
    @SerializedName("version") val version: String? = null,
    @SerializedName("imageUrl") val imageUrl: String? = null,
    @SerializedName("popularSearches") val popularSearches: ArrayList<PopularSearchModel>? = null
) : BaseConfigResponse()
