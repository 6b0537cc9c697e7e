/*
 * Forwards keyword, ids and the city-only flag unchanged to AutoSuggestRepository and hands its
 * ApiResponse back to the caller.
 */
package com.taltato.searcher.features.autosuggest.domain

import com.taltato.searcher.features.autosuggest.service.model.SuggestResponse
import com.taltato.searcher.features.autosuggest.service.repository.AutoSuggestRepository
import com.skydoves.sandwich.ApiResponse

class FetchAutoSuggestsUseCase(
    private val autoSuggestRepository: AutoSuggestRepository
) {
    suspend fun execute(
        keyword: String,
        ids: Collection<String>,
        onlyCity: Boolean = false
    ): ApiResponse<SuggestResponse> {
        return autoSuggestRepository.autoSuggest(
            keyword = keyword,
            ids = ids,
            onlyCity = onlyCity
        )
    }
}
