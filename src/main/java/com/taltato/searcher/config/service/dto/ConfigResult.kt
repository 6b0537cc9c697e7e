/*
 * Keeps the latest config sections in one shared singleton; every slot starts null until other
 * code assigns it.
 */
package com.taltato.searcher.config.service.dto

import com.taltato.searcher.config.service.model.response.FilterTracking
import com.taltato.searcher.config.service.model.response.PopularSearch
import com.taltato.searcher.config.service.model.response.SearchConfig
import com.taltato.searcher.config.service.model.response.SearcherLocations

object ConfigResult {
    /**
     * Three states: null means not yet set, distinct from false.
     */
    var isFirebaseConfigReady: Boolean? = null
    var searchConfig: SearchConfig? = null
    var filterTracking: FilterTracking? = null
    var popularSearch: PopularSearch? = null
    var searcherLocations: SearcherLocations? = null
}
