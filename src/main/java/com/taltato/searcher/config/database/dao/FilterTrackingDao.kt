/*
 * Reads and clears the cached filter tracking row, with inserts inherited from BaseDao.
 */
package com.taltato.searcher.config.database.dao

import androidx.room.Dao
import androidx.room.Query
import com.taltato.searcher.config.database.entity.FilterTrackingEntity
import com.taltato.searcher.config.service.model.response.FilterTracking
import com.taltato.searcher.db.BaseDao

@Dao
interface FilterTrackingDao : BaseDao<FilterTrackingEntity> {

    @Query("SELECT version FROM filter_tracking_table LIMIT 1")
    fun getFilterTrackingConfigVersion() : String

    /**
     * Room fills FilterTracking by column name; the filterTracking JSON text becomes a map only
     * through a Map converter like DataConverter's.
     */
    @Query("SELECT version, filterTracking FROM filter_tracking_table LIMIT 1")
    fun getFilterTracking() : FilterTracking

    @Query("DELETE FROM filter_tracking_table")
    fun nukeTable()
}
