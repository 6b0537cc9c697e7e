/*
 * Keeps four config sections (search config, filter tracking, popular searches and searcher
 * locations) in the shared ConfigResult object and keeps a local database copy of each up to date.
 * The entry point is syncConfigs, which resets search settings, collects the remote config flow
 * and fetches the version list. For each section it then either reuses the database copy or
 * downloads and saves the remote one. Any exception switches to loadFallBackConfigs, which takes
 * each section from the database and then from a bundled file, and the caller's callback is told
 * the config is ready on both paths.
 */
package com.taltato.searcher.config.service.repository

import com.taltato.searcher.config.service.LocationSection
import com.taltato.searcher.config.service.datasource.ConfigLocalDataSource
import com.taltato.searcher.config.service.datasource.ConfigRemoteDataSource
import com.taltato.searcher.config.service.dto.ConfigResult
import com.taltato.searcher.config.service.model.response.ConfigVersions
import com.taltato.searcher.config.service.model.response.Filter
import com.taltato.searcher.config.service.model.response.FilterTracking
import com.taltato.searcher.config.service.model.response.PopularSearch
import com.taltato.searcher.config.service.model.response.SearchConfig
import com.taltato.searcher.config.service.model.response.SearcherLocations
import com.taltato.searcher.data.FilterItem
import com.taltato.searcher.settings.SettingsManager
import com.skydoves.sandwich.ApiResponse
import com.skydoves.sandwich.getOrThrow
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class ConfigRepository : KoinComponent {

    private val configRemoteDataSource: ConfigRemoteDataSource by inject()
    private val configLocalDataSource: ConfigLocalDataSource by inject()
    /**
     * A SupervisorJob means a failure in one launched coroutine does not cancel the scope, so
     * later calls to syncConfigs or applyRemoteConfig can still launch.
     */
    private val job: CompletableJob = SupervisorJob()
    private val scope = CoroutineScope(Dispatchers.IO + job)

    /**
     * Each fetch* helper unwraps an ApiResponse with getOrThrow, so a failed request becomes an
     * exception that syncConfigs catches to switch to the fallback path.
     */
    private suspend fun fetchConfigVersions(): ConfigVersions = coroutineScope {
        return@coroutineScope withContext(Dispatchers.IO) {
            configRemoteDataSource.getConfigVersions().getOrThrow()
        }
    }

    private suspend fun fetchSearchConfig(version: String): SearchConfig = coroutineScope {
        return@coroutineScope withContext(Dispatchers.IO) {
            getRemoteSearchConfig(version).getOrThrow()
        }
    }

    private suspend fun fetchFilterTracking(version: String): FilterTracking =
        coroutineScope {
            return@coroutineScope withContext(Dispatchers.IO) {
                getRemoteFilterTrackingConfig(version).getOrThrow()
            }
        }

    private suspend fun fetchPopularSearch(version: String): PopularSearch = coroutineScope {
        return@coroutineScope withContext(Dispatchers.IO) {
            getRemotePopularSearchesConfig(version).getOrThrow()
        }
    }

    private suspend fun fetchSearcherLocations(version: String): SearcherLocations =
        coroutineScope {
            return@coroutineScope withContext(Dispatchers.IO) {
                getRemoteSearcherLocationsConfig(version).getOrThrow()
            }
        }

    /**
     * Returns the launched Job at once; the flow is collected only for its side effects and its
     * values are discarded.
     */
    fun applyRemoteConfig() = scope.launch {
        configRemoteDataSource.applyRemoteConfig().collect()
    }


    /**
     * Runs on the IO scope and returns its Job, so callers learn of completion only through the
     * callback. SettingsManager.resetSearch and the remote config collection run before the try
     * block.
     */
    fun syncConfigs(callback: ConfigStateCallback) = scope.launch {
        SettingsManager.resetSearch()
        configRemoteDataSource.getFirebaseRemoteConfig().collect()
        try {
            val versions = fetchConfigVersions()

            // A missing version skips this section and leaves its ConfigResult field unchanged.
            // Otherwise matching versions reuse the database copy. For example, remote "5" against
            // stored "4" downloads version "5" and saves it.
            versions.searchConfig?.version?.let { version ->
                if (version == configLocalDataSource.getSearchConfigVersionFromDb()) {
                    ConfigResult.searchConfig = getLocalSearchConfig()
                    // calculateAdditionalData changes the filter items in place, so on the
                    // download branch the object passed to saveSearchConfigRemoteData already
                    // carries the computed searchType and dependency flags.
                    calculateAdditionalData(ConfigResult.searchConfig)
                } else {
                    ConfigResult.searchConfig = fetchSearchConfig(version)
                    calculateAdditionalData(ConfigResult.searchConfig)
                    ConfigResult.searchConfig?.let {
                        configLocalDataSource.saveSearchConfigRemoteData(it)
                    }
                }
            }

            versions.filterTracking?.version?.let { version ->
                if (version == configLocalDataSource.getFilterTrackingConfigVersionFromDb()) {
                    ConfigResult.filterTracking = getLocalFilterTrackingConfig()
                } else {
                    ConfigResult.filterTracking = fetchFilterTracking(version)
                    ConfigResult.filterTracking?.let {
                        configLocalDataSource.saveFilterTrackingRemoteData(it)
                    }
                }
            }

            versions.popularSearch?.version?.let { version ->
                if (version == configLocalDataSource.getPopularSearchConfigVersionFromDb()) {
                    ConfigResult.popularSearch = getLocalPopularSearchesConfig()
                } else {
                    ConfigResult.popularSearch = fetchPopularSearch(version)
                    ConfigResult.popularSearch?.let {
                        configLocalDataSource.savePopularSearchesRemoteData(it)
                    }
                }
            }

            versions.searcherLocations?.version?.let { version ->
                if (version == configLocalDataSource.getSearcherLocationsConfigVersionFromDb()) {
                    ConfigResult.searcherLocations = getLocalSearcherLocationsConfig()
                } else {
                    ConfigResult.searcherLocations = fetchSearcherLocations(version)
                    ConfigResult.searcherLocations?.let {
                        configLocalDataSource.saveSearcherLocationsRemoteData(it)
                    }
                }
            }

            // Reached only after all four sections are processed; a section skipped for lack of a
            // version does not hold this back.
            callback.configIsReady()
        } catch (e: Exception) {
            loadAppAndRemoteFallbackConfigs(callback)
        }

    }

    private suspend fun loadAppAndRemoteFallbackConfigs(callback: ConfigStateCallback) {
        loadFallBackConfigs()
        callback.configIsReady()
    }

    /**
     * Concatenates the simple then the advanced filter items and tags each one in place, with no
     * return value. A null response or filter gives an empty list, so nothing happens. Example: 3
     * simple and 2 advanced items give indices 0–2 searchType 1 and indices 3–4 searchType 2.
     */
    fun calculateAdditionalData(response: SearchConfig?) {
        val filterItemList: ArrayList<FilterItem> = ArrayList()
        filterItemList.addAll(response?.filter?.filterFormSimple ?: ArrayList())
        filterItemList.addAll(response?.filter?.filterFormAdvanced ?: ArrayList())
        filterItemList.forEachIndexed { index, item ->
            // Items from the simple form come first: 1 = simple, 2 = advanced
            item.searchType =
                if (index < response?.filter?.filterFormSimple?.size ?: 0) 1 else 2
            // For the current item, scans every item, itself included, for one whose
            // isAnyDependFromId matches this item's id. The scan is quadratic in the total item
            // count. The flag is only ever set to true, never cleared.
            filterItemList.forEach {
                if (it.isAnyDependFromId(filterItemList[index].id)) {
                    filterItemList[index].isOthersDependOnIt = true
                    // This label leaves only the inner scan for the current index, acting as a
                    // continue, so the outer loop goes on to the next item.
                    return@forEachIndexed
                }
            }
        }
    }


    /**
     * Each section prefers the database copy and then the bundled file. A section stays null when
     * both sources return null.
     */
    private suspend fun loadFallBackConfigs() {
        val searchConfig = getLocalSearchConfig()
        ConfigResult.searchConfig = searchConfig ?: getSearchConfigFromFile()
        val filterTrackingConfig = getLocalFilterTrackingConfig()
        ConfigResult.filterTracking = filterTrackingConfig ?: getFilterTrackingConfigFromFile()
        val popularSearch = getLocalPopularSearchesConfig()
        ConfigResult.popularSearch = popularSearch ?: getPopularSearchConfigFromFile()
        val searcherLocationsConfig = getLocalSearcherLocationsConfig()
        ConfigResult.searcherLocations = searcherLocationsConfig ?: getSearcherLocationsFromFile()
        // Only the database-loaded search config is saved again here. A config that came from the
        // file is held in ConfigResult but not saved, because the local variable holds the
        // database value.
        searchConfig?.let { configLocalDataSource.saveSearchConfigRemoteData(it) }
    }

    //region Remote
    private suspend fun getRemoteSearchConfig(
        version: String,
    ): ApiResponse<SearchConfig> {
        // The getRemote* methods pass the raw ApiResponse through unchanged; the fetch* helpers
        // above unwrap it.
        return configRemoteDataSource.getRemoteSearchConfig(version)
    }


    private suspend fun getRemoteFilterTrackingConfig(
        version: String,
    ): ApiResponse<FilterTracking> {
        return configRemoteDataSource.getRemoteFilterTrackingConfig(version)
    }

    private suspend fun getRemotePopularSearchesConfig(
        version: String,
    ): ApiResponse<PopularSearch> {
        return configRemoteDataSource.getRemotePopularSearchesConfig(version)
    }

    private suspend fun getRemoteSearcherLocationsConfig(
        version: String,
    ): ApiResponse<SearcherLocations> {
        return configRemoteDataSource.getRemoteSearcherLocationsConfig(version)
    }
    //endregion

    //region Local
    private suspend fun getLocalSearchConfig(): SearchConfig? {
        // The nullable results of the database getters drive the ?: fallbacks in
        // loadFallBackConfigs and the local branches in syncConfigs.
        return configLocalDataSource.getSearchConfigFromDb()
    }

    /**
     * Public, unlike the other file readers, so callers can read the bundled search config
     * directly.
     */
    fun getSearchConfigFromFile(): SearchConfig? {
        return configLocalDataSource.getSearchConfigFromFile()
    }

    private fun getLocalFilterTrackingConfig(): FilterTracking? {
        return configLocalDataSource.getFilterTrackingConfigFromDb()
    }

    private fun getFilterTrackingConfigFromFile(): FilterTracking? {
        return configLocalDataSource.getFilterTrackingConfigFromFile()
    }

    private suspend fun getLocalSearcherLocationsConfig(): SearcherLocations? {
        return configLocalDataSource.getSearcherLocationsConfigFromDb()
    }

    /**
     * The flow comes straight from the local data source; this repository does not filter or map
     * it.
     */
    suspend fun loadSearcherLocations(): Flow<ArrayList<LocationSection>?> {
        return configLocalDataSource.loadSearcherLocations()
    }

    /**
     * Exposes the stored Filter as a flow from the local data source. It reads stored data only
     * and does not trigger a sync.
     */
    suspend fun loadSearchConfig(): Flow<Filter?> {
        return configLocalDataSource.loadSearchConfig()
    }

    private fun getSearcherLocationsFromFile(): SearcherLocations? {
        return configLocalDataSource.getSearcherLocationsFromFile()
    }

    private fun getLocalPopularSearchesConfig(): PopularSearch? {
        return configLocalDataSource.getPopularSearchesConfigFromDb()
    }

    private fun getPopularSearchConfigFromFile(): PopularSearch? {
        return configLocalDataSource.getPopularSearchesConfigFromFile()
    }

    //endregion

    companion object

}
