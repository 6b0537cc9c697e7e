/*
 * Versioned list of location sections; unlike the other sections, sections has no default and no
 * BaseConfigResponse parent.
 */
package com.taltato.searcher.config.service.model.response

import com.google.gson.annotations.SerializedName
import com.taltato.searcher.config.service.LocationSection

data class SearcherLocations(
    @SerializedName("version") val version: String? = null,
    @SerializedName("sections") val sections: ArrayList<LocationSection>
)
