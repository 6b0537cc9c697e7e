/*
 * Room row for popular searches, keyed by version; the list column is stored as JSON text through
 * a type converter.
 */
package com.taltato.searcher.config.database.entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.taltato.searcher.config.service.PopularSearchModel

@Entity(tableName = PopularSearchEntity.tableName)
class PopularSearchEntity(@PrimaryKey val version: String,
                          val imageUrl: String,
                          val popularSearches: ArrayList<PopularSearchModel>) {
    companion object {
        const val tableName = "popular_search_table"
    }
}
