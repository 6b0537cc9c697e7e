/*
 * Declares the Room database with five entity tables at schema version 1 and DataConverter for
 * column types Room cannot store directly. Room generates the implementation of this abstract
 * class, and each abstract accessor hands out the DAO for one feature.
 */
package com.taltato.searcher.db

import androidx.room.RoomDatabase
import androidx.room.TypeConverters

import com.taltato.searcher.config.database.dao.FilterTrackingDao
import com.taltato.searcher.config.database.dao.PopularSearchDao
import com.taltato.searcher.config.database.dao.SearchConfigDao
import com.taltato.searcher.config.database.dao.SearcherLocationsDao
import com.taltato.searcher.config.database.converter.DataConverter
import com.taltato.searcher.config.database.entity.FilterTrackingEntity
import com.taltato.searcher.config.database.entity.PopularSearchEntity
import com.taltato.searcher.config.database.entity.SearchConfigEntity
import com.taltato.searcher.config.database.entity.SearcherLocationsEntity
import com.taltato.searcher.features.searchHistory.SearchHistory
import com.taltato.searcher.features.searchHistory.dao.SearchHistoryDao

/**
 * Changing any listed entity's columns needs a higher version and a migration, or Room fails when
 * it opens an existing database.
 */
@androidx.room.Database(
    entities = [SearchConfigEntity::class, PopularSearchEntity::class, SearchHistory::class,
        SearcherLocationsEntity::class, FilterTrackingEntity::class],
    version = 1
)
/**
 * The converters registered here apply to every entity and DAO in this database.
 */
@TypeConverters(DataConverter::class)
abstract class Database : RoomDatabase() {

    companion object{
        const val name = "icomDatabase"
    }

    abstract fun searchConfigDao(): SearchConfigDao
    abstract fun popularSearchDao(): PopularSearchDao
    abstract fun searchHistoryDao(): SearchHistoryDao
    abstract fun searcherLocationsDao(): SearcherLocationsDao
    abstract fun filterTrackingDao(): FilterTrackingDao

}
