/*
 * Koin module declarations for dependency injection. The database block builds one Room database
 * and registers each DAO as a singleton taken from that same instance. The manager block registers
 * the session, rating and review managers as singletons, whose dependencies Koin resolves by type
 * from whichever modules are loaded.
 */
package com.taltato.searcher.app

import android.content.Context
import androidx.room.Room
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import com.taltato.searcher.account.SessionManager
import com.taltato.searcher.config.database.dao.FilterTrackingDao
import com.taltato.searcher.config.database.dao.PopularSearchDao
import com.taltato.searcher.config.database.dao.SearchConfigDao
import com.taltato.searcher.config.database.dao.SearcherLocationsDao
import com.taltato.searcher.data.userData.domain.FetchUserUseCase
import com.taltato.searcher.db.Database
import com.taltato.searcher.features.authentication.domain.SendPushUseCase
import com.taltato.searcher.features.chat.domain.ConnectionUseCase
import com.taltato.searcher.features.rating.RatingManager
import com.taltato.searcher.features.searchHistory.dao.SearchHistoryDao
import org.koin.dsl.ModuleDeclaration

/**
 * Each DAO provider's get() resolves the Database single, so all DAOs share one Room instance.
 */
val DatabaseModuleDefinition: ModuleDeclaration = {
    fun provideDataBase(context: Context): Database {
        // The name is the on-disk file; renaming it opens a new empty database. Destructive
        // fallback drops and recreates tables when the schema version changes without a migration,
        // losing stored data.
        return Room.databaseBuilder(context, Database::class.java, "icomDatabase")
            .fallbackToDestructiveMigration()
            .build()
    }

    fun provideSearchHistoryDao(db: Database): SearchHistoryDao = db.searchHistoryDao()
    fun provideSearcherLocationsDao(db: Database): SearcherLocationsDao = db.searcherLocationsDao()
    fun providePopularSearchDao(db: Database): PopularSearchDao = db.popularSearchDao()
    fun provideFilterTrackingDao(db: Database): FilterTrackingDao = db.filterTrackingDao()
    fun provideSearchConfigDao(db: Database): SearchConfigDao = db.searchConfigDao()

    single { provideDataBase(get()) }
    single { provideSearchHistoryDao(get()) }
    single { provideSearcherLocationsDao(get()) }
    single { providePopularSearchDao(get()) }
    single { provideFilterTrackingDao(get()) }
    single { provideSearchConfigDao(get()) }
}

/**
 * Declaration order is irrelevant: singles are created lazily, so RatingManager can request
 * ReviewManager declared below it.
 */
val ManagerModuleDefinition: ModuleDeclaration = {
    fun provideReviewManager(context: Context): ReviewManager = ReviewManagerFactory.create(context)

    single {
        // Every get here must match a definition in a loaded module, or Koin throws when
        // SessionManager is first resolved.
        SessionManager(
            get<Context>(),
            get<ConnectionUseCase>(),
            get<SendPushUseCase>(),
            get<FetchUserUseCase>()
        )
    }
    single { RatingManager(get<Context>(), get<ReviewManager>()) }
    single { provideReviewManager(get()) }
}
