/*
 * Forwards URL processing requests to the API service and returns its wrapped response unchanged.
 */
package com.taltato.searcher.features.filter.dataSource

import com.taltato.searcher.features.filter.response.UrlProcessorResponse
import com.taltato.searcher.network.ApiService
import com.skydoves.sandwich.ApiResponse

class FilterDataSource(private val api: ApiService) {
    suspend fun urlProcess(url: String): ApiResponse<UrlProcessorResponse> = api.urlProcess(url)
}
