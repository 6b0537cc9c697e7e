/*
 * Deletes one search-history entry by delegating to the repository's suspending removeHistory call
 * and returning whatever it returns.
 */
package com.taltato.searcher.features.homescreen.domain

import com.taltato.searcher.features.searchHistory.SearchHistory
import com.taltato.searcher.features.searchHistory.data.SearchHistoryRepository

class RemoveSearchHistoryUseCase(
    private val searchHistoryRepository: SearchHistoryRepository
) {

    suspend fun execute(searchHistory: SearchHistory) =
        searchHistoryRepository.removeHistory(searchHistory)
}
