/*
 * Reads the cached popular search row or only its version, and deletes every row in the table.
 */
package com.taltato.searcher.config.database.dao

import androidx.room.Dao
import androidx.room.Query
import com.taltato.searcher.config.database.entity.PopularSearchEntity
import com.taltato.searcher.config.service.model.response.PopularSearch
import com.taltato.searcher.db.BaseDao

@Dao
interface PopularSearchDao : BaseDao<PopularSearchEntity> {

    /**
     * LIMIT 1 has no ORDER BY, so the result is well defined only while the table holds one row.
     */
    @Query("SELECT version, imageUrl, popularSearches FROM popular_search_table LIMIT 1")
    fun getPopularSearch() : PopularSearch

    @Query("SELECT version FROM popular_search_table LIMIT 1")
    fun getPopularConfigVersion() : String

    @Query("DELETE FROM popular_search_table")
    fun nukeTable()
}
