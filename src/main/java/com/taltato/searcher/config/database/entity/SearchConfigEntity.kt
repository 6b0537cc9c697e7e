/*
 * Room row keyed by version, whose Filter is stored as one JSON text column through a type
 * converter.
 */
package com.taltato.searcher.config.database.entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.taltato.searcher.config.service.model.response.Filter

@Entity(tableName = SearchConfigEntity.tableName)
class SearchConfigEntity(@PrimaryKey val version: String, val filter: Filter) {
    companion object {
        const val tableName = "search_config_table"
    }
}
