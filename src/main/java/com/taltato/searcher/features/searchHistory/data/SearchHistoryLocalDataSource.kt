/*
 * Wraps SearchHistoryDao and runs its own fire-and-forget jobs on Dispatchers.IO. Reads go through
 * a Flow capped at limit rows, while clearUnusedData trims the stored table down to that same
 * limit.
 */
package com.taltato.searcher.features.searchHistory.data

import com.taltato.searcher.features.searchHistory.SearchHistory
import com.taltato.searcher.features.searchHistory.dao.SearchHistoryDao
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch
import timber.log.Timber

class SearchHistoryLocalDataSource(private val dao: SearchHistoryDao) : CoroutineScope {

    override val coroutineContext: CoroutineContext
        get() = Dispatchers.IO

    companion object {
        const val limit = 5
    }

    fun loadHistories(): Flow<List<SearchHistory>> {
        return dao.getSearchHistories(limit)
    }

    suspend fun removeHistory(history: SearchHistory): Flow<Unit> {
        dao.delete(history)

        // The flow emits once, and only after the delete has finished.
        return flowOf(Unit)
    }

    suspend fun saveHistory(history: SearchHistory) {
        dao.save(history)

        Timber.tag(javaClass.simpleName).i("i:$history")
    }

    fun clearUnusedData() {
        // Runs asynchronously and returns at once, so callers are not told when trimming ends.
        launch {
            val rows = dao.getSearchHistories()
            val toDelete = mutableListOf<SearchHistory>()

            if (rows.size > limit) {
                // Keeps the first limit rows in sort order; with 8 rows and limit 5, indices 5 to
                // 7 are deleted.
                for ( x in limit until rows.size) {
                    toDelete.add(rows[x])
                }

                dao.delete(*toDelete.toTypedArray())
            }
        }
    }

    fun deleteAll() {
        launch {
            dao.nukeTable()
        }

    }

    fun getHistory(url: String) {

    }
}
