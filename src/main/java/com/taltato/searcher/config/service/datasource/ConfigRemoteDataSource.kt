/*
 * Fetches configuration from the network and drives Firebase Remote Config. getConfigVersions
 * reads the current version of each config through the API service. Each version string is then
 * used to build the name of a versioned JSON file, which is downloaded through ConfigService. The
 * Firebase methods run their side effect as soon as they are called and return a one-item flow, so
 * they can be chained with other flows.
 */
package com.taltato.searcher.config.service.datasource

import com.taltato.searcher.config.service.model.response.ConfigVersions
import com.taltato.searcher.network.ApiV2Service
import com.taltato.searcher.remoteconfig.FirebaseRemoteConfig
import com.skydoves.sandwich.ApiResponse
import com.skydoves.sandwich.mapSuccess

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

class ConfigRemoteDataSource(
    private val apiV2Service: ApiV2Service,
    private val configService: ConfigService
) {

    suspend fun getConfigVersions(): ApiResponse<ConfigVersions> {
        // mapSuccess only reshapes a successful response; an error response stays as it was. A
        // null body still yields a ConfigVersions, with all four fields null.
        return apiV2Service.fetchConfigVersions().mapSuccess {
            ConfigVersions(
                searchConfig = data?.searchConfig,
                filterTracking = data?.filterTracking,
                popularSearch = data?.popularSearch,
                searcherLocations = data?.searcherLocations
            )
        }
    }

    /**
     * The version is embedded in the file name; for example, version 3 requests
     * search_config-3.json. The three methods below follow the same pattern.
     */
    suspend fun getRemoteSearchConfig(version: String) =
        configService.getSearchConfig("search_config-$version.json")

    suspend fun getRemoteFilterTrackingConfig(version: String) =
        configService.getFilterTrackingConfig("filter_tracking-$version.json")

    suspend fun getRemotePopularSearchesConfig(version: String) =
        configService.getPopularSearchesConfig("popular_searches-$version.json")

    suspend fun getRemoteSearcherLocationsConfig(version: String) =
        configService.getSearcherLocationsConfig("searcher_locations-$version.json")

    /**
     * initAndFetch is called eagerly here, before any collector subscribes; the returned flow only
     * emits Unit once.
     */
    fun getFirebaseRemoteConfig(): Flow<Unit> {
        FirebaseRemoteConfig.initAndFetch()
        return flowOf(Unit)
    }

    fun applyRemoteConfig(): Flow<Unit> {
        FirebaseRemoteConfig.activate()
        return flowOf(Unit)
    }
}
