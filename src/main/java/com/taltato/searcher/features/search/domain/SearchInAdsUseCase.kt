/*
 * Passes a query and page number straight to the repository, with no logic of its own.
 */
package com.taltato.searcher.features.search.domain

import com.taltato.searcher.features.search.service.repository.SearchRepository

class SearchInAdsUseCase(private val searchRepository: SearchRepository) {
    suspend fun execute(query: String, page: Int) = searchRepository.searchInAds(query, page)
}
