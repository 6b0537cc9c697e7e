/*
 * Passes a URL to FilterRepository.urlProcess and returns its ApiResponse unchanged; it suspends,
 * so call it from a coroutine.
 */
package com.taltato.searcher.features.filter.domain

import com.taltato.searcher.features.filter.dataSource.FilterRepository
import com.taltato.searcher.features.filter.response.UrlProcessorResponse
import com.skydoves.sandwich.ApiResponse

class UrlProcessUseCase(private val filterRepository: FilterRepository) {

    suspend fun execute(url: String): ApiResponse<UrlProcessorResponse> {
        return filterRepository.urlProcess(url)
    }
}
