/*
 * Stores four kinds of searcher configuration on the device and reads them back: search config,
 * filter tracking, popular searches and searcher locations. The save methods take remote response
 * models, map each one onto its entity and insert it through the matching DAO in a background
 * coroutine. For each kind, reads return the stored entity, its stored version, or a fallback
 * parsed with Gson from a bundled raw JSON resource. The two load methods also write the fetched
 * entity into the shared ConfigResult holder.
 */
package com.taltato.searcher.config.service.datasource

import com.google.gson.Gson
import com.taltato.searcher.R
import com.taltato.searcher.app.Taltato
import com.taltato.searcher.config.database.dao.FilterTrackingDao
import com.taltato.searcher.config.database.dao.PopularSearchDao
import com.taltato.searcher.config.database.dao.SearchConfigDao
import com.taltato.searcher.config.database.dao.SearcherLocationsDao
import com.taltato.searcher.config.database.entity.FilterTrackingEntity
import com.taltato.searcher.config.database.entity.PopularSearchEntity
import com.taltato.searcher.config.database.entity.SearchConfigEntity
import com.taltato.searcher.config.database.entity.SearcherLocationsEntity
import com.taltato.searcher.config.service.LocationSection
import com.taltato.searcher.config.service.dto.ConfigResult
import com.taltato.searcher.config.service.model.response.Filter
import com.taltato.searcher.config.service.model.response.FilterTracking
import com.taltato.searcher.config.service.model.response.PopularSearch
import com.taltato.searcher.config.service.model.response.SearchConfig
import com.taltato.searcher.config.service.model.response.SearcherLocations
import com.taltato.searcher.util.ext.getStringFromRawRes
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import timber.log.Timber
import kotlin.coroutines.CoroutineContext

class ConfigLocalDataSource(
    private val searcherLocationsDao: SearcherLocationsDao,
    private val popularSearchDao: PopularSearchDao,
    private val filterTrackingDao: FilterTrackingDao,
    private val searchConfigDao: SearchConfigDao
) : CoroutineScope {

    /**
     * Returns at once, and the insert runs later on the IO dispatcher, so reading the database
     * right after this call may still return the previous row.
     */
    fun saveSearchConfigRemoteData(searchConfig: SearchConfig) {
        launch {
            searchConfigDao.insert(
                SearchConfigEntity(
                    searchConfig.version!!,
                    searchConfig.filter!!
                )
            )
        }
    }

    fun saveFilterTrackingRemoteData(filterTracking: FilterTracking) {
        launch {
            filterTrackingDao.insert(
                FilterTrackingEntity(
                    filterTracking.version!!,
                    filterTracking.filterTracking!!
                )
            )
        }
    }

    fun savePopularSearchesRemoteData(popularSearch: PopularSearch) {
        launch {
            popularSearchDao.insert(
                PopularSearchEntity(
                    popularSearch.version!!,
                    popularSearch.imageUrl!!,
                    popularSearch.popularSearches!!
                )
            )
        }
    }

    fun saveSearcherLocationsRemoteData(searcherLocations: SearcherLocations) {
        launch {
            searcherLocationsDao.insert(
                SearcherLocationsEntity(
                    searcherLocations.version!!,
                    searcherLocations.sections
                )
            )
        }
    }

    suspend fun getSearchConfigFromDb() = searchConfigDao.getSearchConfig()

    /**
     * Emits the filter of the stored search config and caches the config in [ConfigResult].
     */
    suspend fun loadSearchConfig(): Flow<Filter?> {
        // The DAO read happens when this suspend function is called, not when the flow is
        // collected, so every collector receives that same single snapshot.
        return flowOf(searchConfigDao.getSearchConfig())
            .map { searchConfigEntity ->
                ConfigResult.searchConfig = searchConfigEntity
                searchConfigEntity?.filter
            }
    }

    fun getSearchConfigVersionFromDb() = searchConfigDao.getSearchConfigVersion()

    fun getSearchConfigFromFile(): SearchConfig? {
        // Any failure while reading the raw resource or parsing its JSON is logged and returned as
        // null instead of being thrown to the caller.
        return try {
            val str = Taltato.appContext.getStringFromRawRes(R.raw.search_config)
            Gson().fromJson(str, SearchConfig::class.java)
        } catch (exception: Exception) {
            Timber.e(this::class.java.simpleName, exception)
            null
        }
    }

    fun getFilterTrackingConfigFromDb() = filterTrackingDao.getFilterTracking()

    fun getFilterTrackingConfigVersionFromDb() = filterTrackingDao.getFilterTrackingConfigVersion()

    fun getFilterTrackingConfigFromFile(): FilterTracking? {
        // This is the same raw-resource fallback as getSearchConfigFromFile, and it also returns
        // null on any read or parse failure.
        return try {
            val str = Taltato.appContext.getStringFromRawRes(R.raw.filter_tracking)
            Gson().fromJson(str, FilterTracking::class.java)
        } catch (exception: Exception) {
            Timber.e(this::class.java.simpleName, exception)
            null
        }
    }

    suspend fun getSearcherLocationsConfigFromDb() =
        searcherLocationsDao.getSearcherLocations()

    /**
     * Emits the sections of the stored searcher locations and caches them in [ConfigResult].
     */
    suspend fun loadSearcherLocations(): Flow<ArrayList<LocationSection>?> {
        // As in loadSearchConfig, the row is read once when this is called, and the locations
        // cache is overwritten each time the flow is collected.
        return flowOf(searcherLocationsDao.getSearcherLocations())
            .map { searcherLocationsEntity ->
                ConfigResult.searcherLocations = searcherLocationsEntity
                searcherLocationsEntity?.sections
            }
    }

    fun getSearcherLocationsConfigVersionFromDb() =
        searcherLocationsDao.getSearcherLocationsConfigVersion()

    fun getSearcherLocationsFromFile(): SearcherLocations? {
        return try {
            val str = Taltato.appContext.getStringFromRawRes(R.raw.searcher_locations)
            Gson().fromJson(str, SearcherLocations::class.java)
        } catch (exception: Exception) {
            Timber.e(this::class.java.simpleName, exception)
            null
        }
    }

    fun getPopularSearchesConfigFromDb() = popularSearchDao.getPopularSearch()

    fun getPopularSearchConfigVersionFromDb() = popularSearchDao.getPopularConfigVersion()

    fun getPopularSearchesConfigFromFile(): PopularSearch? {
        return try {
            val str = Taltato.appContext.getStringFromRawRes(R.raw.popular_searches)
            Gson().fromJson(str, PopularSearch::class.java)
        } catch (exception: Exception) {
            Timber.e(this::class.java.simpleName, exception)
            null
        }
    }

    /**
     * Every launch in this class uses this context. It holds only the IO dispatcher and no Job, so
     * the launched inserts are not tied to a parent that could cancel them together.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.IO
}
