/*
 * Sits between callers and SearchHistoryLocalDataSource and keeps an in-memory map from url to
 * history. Each non-empty list from loadHistories replaces the map and asks for old rows to be
 * trimmed, so the map holds the same capped set the flow shows. Saves and deletes go to the
 * database, and deleteAll also empties the map.
 */
package com.taltato.searcher.features.searchHistory.data

import com.taltato.searcher.features.searchHistory.SearchHistory
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.onEach

class SearchHistoryRepository(
    private val localDataSource: SearchHistoryLocalDataSource) {

    /**
     * Caching
     */
    private var cacheData = hashMapOf<String, SearchHistory>()
    private var isDirty = true
    /**
     * Stays true once set, so later flow emissions skip trimming.
     */
    private var removeScript = false

    fun loadHistories(): Flow<List<SearchHistory>> =
        localDataSource.loadHistories()
            .onEach { list ->
                if (list.isNotEmpty()) {
                    refreshCache(list)
                    clearUnusedData()
                }
            }

    suspend fun removeHistory(history: SearchHistory): Flow<Unit> {
        return localDataSource.removeHistory(history)
    }

    /**
     * A limiten feluli elozmenyek torlese, csak egyszer
     */
    fun clearUnusedData() {
        if (!removeScript) {
            removeScript = true
            localDataSource.clearUnusedData()
        }
    }

    fun getHistory(url: String) {
        if (cacheData[url] != null) {
            return
        }

        localDataSource.getHistory(url)
    }

    suspend fun saveHistory(history: SearchHistory) {
        if (cacheData[history.url] != null) {
            // Only urls already in the map are refreshed here; a new url enters the map only when
            // a later loadHistories list includes it.
            cacheData[history.url] = history
        }

        localDataSource.saveHistory(history)
    }

    fun deleteAll() {
        cacheData.clear()
        isDirty = true
        localDataSource.deleteAll()
    }

    private fun refreshCache(items: List<SearchHistory>) {
        cacheData.clear()
        for (history in items) {
            cacheData[history.url] = history
        }
        isDirty = false
    }

    fun onRefresh() {
        isDirty = true
    }
}
