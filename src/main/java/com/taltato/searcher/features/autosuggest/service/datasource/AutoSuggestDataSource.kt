/*
 * Chooses the ApiV2Service suggest endpoint from onlyCity, passing keyword and ids through and
 * returning the ApiResponse as received.
 */
package com.taltato.searcher.features.autosuggest.service.datasource

import com.taltato.searcher.features.autosuggest.service.model.SuggestResponse
import com.taltato.searcher.network.ApiV2Service
import com.skydoves.sandwich.ApiResponse

class AutoSuggestDataSource(
    private val apiV2Service: ApiV2Service
) {
    suspend fun autoSuggest(
        keyword: String,
        ids: Collection<String>,
        onlyCity: Boolean = false
    ): ApiResponse<SuggestResponse> {
        // onlyCity defaults to false, so callers that omit it reach the general autoSuggest
        // endpoint.
        return if (onlyCity) {
            apiV2Service.autoSuggestCity(
                keyword = keyword,
                ids = ids
            )
        } else {
            apiV2Service.autoSuggest(
                keyword = keyword,
                ids = ids
            )
        }
    }
}
