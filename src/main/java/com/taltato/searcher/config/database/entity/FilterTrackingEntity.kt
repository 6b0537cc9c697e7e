/*
 * Room table holding one filter tracking map per row, with version as the primary key.
 */
package com.taltato.searcher.config.database.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = FilterTrackingEntity.tableName)
class FilterTrackingEntity(
    @PrimaryKey val version: String,
    val filterTracking: Map<String, String>
) {
    companion object {
        const val tableName = "filter_tracking_table"
    }
}
