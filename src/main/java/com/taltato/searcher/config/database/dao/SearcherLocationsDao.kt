/*
 * Reads the cached location sections or only their version, and clears the table.
 */
package com.taltato.searcher.config.database.dao

import androidx.room.Dao
import androidx.room.Query
import com.taltato.searcher.config.database.entity.SearcherLocationsEntity
import com.taltato.searcher.config.service.model.response.SearcherLocations
import com.taltato.searcher.db.BaseDao

@Dao
interface SearcherLocationsDao : BaseDao<SearcherLocationsEntity> {

    /**
     * Suspending, so it is called from a coroutine; sections arrives as JSON text and needs the
     * ArrayList<LocationSection> converter to become a list.
     */
    @Query("SELECT version, sections FROM searcher_locations_table LIMIT 1")
    suspend fun getSearcherLocations() : SearcherLocations

    @Query("SELECT version FROM searcher_locations_table LIMIT 1")
    fun getSearcherLocationsConfigVersion() : String

    @Query("DELETE FROM searcher_locations_table")
    fun nukeTable()
}
