/*
 * Declares the Room access for search_history: a replacing insert keyed by url, a row-capped
 * observable read, a full one-shot read and a table wipe.
 */
package com.taltato.searcher.features.searchHistory.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.taltato.searcher.db.BaseDao
import com.taltato.searcher.features.searchHistory.SearchHistory
import kotlinx.coroutines.flow.Flow

@Dao
interface SearchHistoryDao : BaseDao<SearchHistory> {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun save(item: SearchHistory)

    /**
     * Rows come in Constants.Sorting order, and the Flow emits again whenever the table changes.
     */
    @Query("SELECT * FROM ${SearchHistory.tableName} ORDER BY ${Constants.Sorting} LIMIT :count")
    fun getSearchHistories(count : Int): Flow<List<SearchHistory>>

    @Query("SELECT * FROM ${SearchHistory.tableName} ORDER BY ${Constants.Sorting}")
    fun getSearchHistories(): List<SearchHistory>

    @Query("DELETE FROM ${SearchHistory.tableName}")
    fun nukeTable()
}
