/*
 * Room row keyed by version, so each config version is its own row; sections is stored as JSON
 * text.
 */
package com.taltato.searcher.config.database.entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.taltato.searcher.config.service.LocationSection

@Entity(tableName = SearcherLocationsEntity.tableName)
class SearcherLocationsEntity(@PrimaryKey val version: String, val sections: ArrayList<LocationSection>) {
    companion object {
        const val tableName = "searcher_locations_table"
    }
}
