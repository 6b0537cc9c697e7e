/*
 * Reads the cached search config or only its version; unlike the other DAOs, it declares no delete
 * query.
 */
package com.taltato.searcher.config.database.dao

import androidx.room.Dao
import androidx.room.Query
import com.taltato.searcher.config.database.entity.SearchConfigEntity
import com.taltato.searcher.config.service.model.response.SearchConfig
import com.taltato.searcher.db.BaseDao

@Dao
interface SearchConfigDao : BaseDao<SearchConfigEntity> {

    /**
     * Suspending, unlike the blocking version query below.
     */
    @Query("SELECT version, filter FROM search_config_table LIMIT 1")
    suspend fun getSearchConfig() : SearchConfig

    @Query("SELECT version FROM search_config_table LIMIT 1")
    fun getSearchConfigVersion() : String
}
