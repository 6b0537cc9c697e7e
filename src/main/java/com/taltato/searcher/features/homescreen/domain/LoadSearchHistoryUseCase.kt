/*
 * Triggers the repository's onRefresh, then hands back its search-history flow.
 */
package com.taltato.searcher.features.homescreen.domain

import com.taltato.searcher.features.searchHistory.SearchHistory
import com.taltato.searcher.features.searchHistory.data.SearchHistoryRepository
import kotlinx.coroutines.flow.Flow

class LoadSearchHistoryUseCase(
    private val searchHistoryRepository: SearchHistoryRepository
) {

    fun execute(): Flow<List<SearchHistory>> {
        // Runs before the flow is returned, so it fires once per execute call, not once per
        // collection.
        searchHistoryRepository.onRefresh()
        return searchHistoryRepository.loadHistories()
    }
}
