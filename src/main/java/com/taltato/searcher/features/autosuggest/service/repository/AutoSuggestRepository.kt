/*
 * Forwards autosuggest queries unchanged to AutoSuggestDataSource and returns its ApiResponse,
 * which carries either the SuggestResponse or the failure.
 */
package com.taltato.searcher.features.autosuggest.service.repository

import com.taltato.searcher.features.autosuggest.service.datasource.AutoSuggestDataSource
import com.taltato.searcher.features.autosuggest.service.model.SuggestResponse
import com.skydoves.sandwich.ApiResponse

class AutoSuggestRepository(private val autoSuggestDataSource: AutoSuggestDataSource) {

    /**
     * onlyCity is false when callers omit it.
     */
    suspend fun autoSuggest(
        keyword: String,
        ids: Collection<String>,
        onlyCity: Boolean = false
    ): ApiResponse<SuggestResponse> =
        autoSuggestDataSource.autoSuggest(keyword, ids, onlyCity)

}
