/*
 * Maps one saved search to a row of the search_history table, with url as the primary key so each
 * url has at most one row. As a ListItem it matches items by url and reports typeHistory as its
 * view type.
 */
package com.taltato.searcher.features.searchHistory

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.taltato.searcher.base.list.ListItem

@Entity(tableName = SearchHistory.tableName)
class SearchHistory(
    @PrimaryKey
    @ColumnInfo(name = "url", index = true)
    val url: String,
    @ColumnInfo(name = "name")
    val name: String?,
    @ColumnInfo(name = "description")
    val description: String,
    @ColumnInfo(name = "paramsJson")
    val paramsJson : String,
    @ColumnInfo(name = "modified")
    val modified: Long
): ListItem<SearchHistory> {
    companion object {
        const val typeHistory = 6
        const val tableName = "search_history"
    }

    override fun areItemsTheSame(other: SearchHistory): Boolean {
        return this.url == other.url
    }

    override fun areContentsTheSame(other: SearchHistory): Boolean {
        // Only modified is compared, so a change to name, description or paramsJson alone reads as
        // unchanged.
        return this.modified == other.modified
    }

    override fun toString(): String {
        return "SearchHistory(url='$url', name=$name, description='$description', paramsJson='$paramsJson', modified=$modified)"
    }

    override fun viewType(): Int {
        return typeHistory
    }
}
