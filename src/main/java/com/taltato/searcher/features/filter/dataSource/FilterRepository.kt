/*
 * Combines configuration held in ConfigResult, the local database source and the network source to
 * serve filter forms, domain dictionaries, tracking and sort data to callers. Form and
 * single-domain lookups read the in-memory search config synchronously, while the domain set,
 * tracking and sort lookups go through FilterLocalDataSource and answer later on its IO coroutine.
 * The full domain dictionary is cached after its first database load: refreshCache fills
 * cacheDomain under a lock and sets the volatile flag that getAllDomains checks. Wrapped callbacks
 * drop the unavailable case, so callers hear nothing when data is missing.
 */
package com.taltato.searcher.features.filter.dataSource

import com.taltato.searcher.config.service.dto.ConfigResult
import com.taltato.searcher.config.service.repository.ConfigRepository
import com.taltato.searcher.data.FilterItem
import com.taltato.searcher.features.filter.response.UrlProcessorResponse
import com.skydoves.sandwich.ApiResponse
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Repository for filter functions.
 */
class FilterRepository(
    private val filterDataSource: FilterDataSource,
    private val filterLocalDataSource: FilterLocalDataSource
) : KoinComponent {

    /**
     * Written inside the lock after the map is filled, so a reader that sees true finds a
     * populated cache.
     */
    @Volatile
    private var isAllDomainCached = false
    private val configRepository: ConfigRepository by inject()
    private val cacheDomain = HashMap<String, LinkedHashMap<String, String>>()

    suspend fun urlProcess(url:String): ApiResponse<UrlProcessorResponse> = filterDataSource.urlProcess(url)

    fun getFilterForms(callback: FilterRepositorySource.FilterCallback) {
        val filterFormSimple = ConfigResult.searchConfig?.filter?.filterFormSimple ?: emptyList()
        val filterFormAdvanced = ConfigResult.searchConfig?.filter?.filterFormAdvanced ?: emptyList()

        val filterFormConfig: MutableList<FilterItem> = ArrayList(filterFormSimple)
        // Builds the simple fields, then a single 'more' item unless the simple list already ends
        // with one, then the advanced fields; e.g. simple [A,B] and advanced [C] give
        // [A,B,more,C].
        if (filterFormConfig.isNotEmpty()) {
            //add 'more' item to filter
            if (filterFormConfig.last().type != FilterItem.TYPE_MORE) {
                filterFormConfig.add(FilterItem("more", FilterItem.TYPE_MORE))
            }
            filterFormConfig.addAll(filterFormAdvanced)

            callback.onGetFilter(filterFormConfig)
        } else {
            // An empty simple form loads the bundled config file into ConfigResult, and the call
            // then repeats with that config.
            setFallbackFilter()
            getFilterForms(callback)
        }
    }

    private fun setFallbackFilter() {
        // Set config document as fallback.
        ConfigResult.searchConfig = configRepository.getSearchConfigFromFile()
        // Derived data is computed on the replaced config before any form is read from it.
        configRepository.calculateAdditionalData(ConfigResult.searchConfig!!)
    }

    /**
     * Definition of the simple search filter form.
     */
    fun getFilterFormSimple(callback: FilterRepositorySource.FilterCallback) {
        val filterFormSimple = ConfigResult.searchConfig?.filter?.filterFormSimple ?: emptyList()
        callback.onGetFilter(filterFormSimple)
    }

    /**
     * Merges the ad value dictionaries stored under [configKey] into one dictionary.
     */
    fun getDomain(configKey: String, callback: FilterRepositorySource.DomainCallback) {
        val value = LinkedHashMap<String, String>()
        ConfigResult.searchConfig?.filter?.adValues?.let {
            if (it.containsKey(configKey)) {
                // Later dictionaries overwrite earlier entries for the same key; an unknown key
                // gives the callback an empty map.
                it[configKey]?.let { adValues -> adValues.forEach { domain -> value.putAll(domain) } }
            }
        }
        callback.onGetDomain(value)
    }

    /**
     * Dictionary of available domains, cached after the first load.
     */
    fun getAllDomains(callback: FilterRepositorySource.DomainsCallback) {
        if (isAllDomainCached) {
            // The copy is made under the lock, so it is never seen half cleared or half filled by
            // refreshCache.
            val snapshot = synchronized(cacheDomain) { HashMap(cacheDomain) }
            callback.onGetDomains(snapshot)
        } else {
            // Two calls made before the first load finishes both query the database, and each one
            // refreshes the cache.
            filterLocalDataSource.getDomainsFromDb(object : FilterRepositorySource.DomainsCallback {
                override fun onGetDomains(domain: Map<String, LinkedHashMap<String, String>>) {
                    refreshCache(domain.toMutableMap())
                    callback.onGetDomains(domain)
                }

                // Nothing is cached and the caller's callback is not invoked, so a later call
                // queries the database again.
                override fun onDataNotAvailable() {
                    // do nothing
                }
            })
        }
    }

    /**
     * Filter tracking dictionary from the local database.
     */
    fun getTracking(callback: FilterRepositorySource.TrackingCallback) {
        filterLocalDataSource.getTrackingFromDb(object : FilterRepositorySource.TrackingCallback {
            override fun onGetTracking(dictionary: Map<String, String>) {
                callback.onGetTracking(dictionary)
            }

            override fun onDataNotAvailable() {
                // do nothing
            }
        })
    }

    /**
     * Sort rules from the stored search config.
     */
    fun getSortRules(callback: FilterRepositorySource.SortRulesCallback) {
        filterLocalDataSource.getSortRulesFromDb(object : FilterRepositorySource.SortRulesCallback {
            override fun onGetRules(rules: Map<String, List<String>>) {
                callback.onGetRules(rules)
            }

            override fun onDataNotAvailable() {
                // do nothing
            }
        })
    }

    fun getSortNames(callback: FilterRepositorySource.SortNamesCallback) {
        filterLocalDataSource.getSortNamesFromDb(object : FilterRepositorySource.SortNamesCallback {
            override fun onGetNames(names: Map<String, String>) {
                callback.onGetNames(names)
            }

            override fun onDataNotAvailable() {
                // do nothing
            }
        })
    }

    fun refreshCache(adValues: Map<String, LinkedHashMap<String, String>>) {
        // Clearing first drops keys that are no longer in the new data; later cached calls hand
        // out a copy of this map.
        synchronized(cacheDomain) {
            cacheDomain.clear()
            cacheDomain.putAll(adValues)
            isAllDomainCached = true
        }
    }
}
