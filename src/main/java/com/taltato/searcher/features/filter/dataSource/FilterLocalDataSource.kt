/*
 * Reads filter configuration and filter tracking from the local database on the IO dispatcher and
 * reports results through callbacks. Each public method launches a coroutine in this class's own
 * scope and returns at once, so callbacks run on an IO thread after the call has returned. A
 * missing record and an empty collection both end in onDataNotAvailable.
 */
package com.taltato.searcher.features.filter.dataSource

import com.taltato.searcher.config.database.dao.FilterTrackingDao
import com.taltato.searcher.config.database.dao.SearchConfigDao
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

class FilterLocalDataSource(
    private val searchConfigDao: SearchConfigDao,
    private val filterTrackingDao: FilterTrackingDao
) : CoroutineScope {

    /**
     * Every launch in this class runs on the IO dispatcher, so DAO calls stay off the caller's
     * thread.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.IO

    fun getDomainsFromDb(callback: FilterRepositorySource.DomainsCallback) {
        launch {
            val searchConfig = searchConfigDao.getSearchConfig()?.filter?.adValues
            if (searchConfig == null) {
                callback.onDataNotAvailable()
            } else {
                val dictionary = HashMap<String, LinkedHashMap<String, String>>()
                searchConfig.forEach { (key, pre) ->
                    val combinedPairs = LinkedHashMap<String, String>()
                    // Later maps overwrite earlier ones on duplicate keys while LinkedHashMap
                    // keeps first-insertion order; e.g. [{a=1},{b=2},{a=3}] merges to {a=3, b=2}.
                    pre.forEach { combinedPairs.putAll(it) }
                    dictionary[key] = combinedPairs
                }
                callback.onGetDomains(dictionary)
            }
        }
    }

    fun getSortNamesFromDb(callback: FilterRepositorySource.SortNamesCallback) {
        launch {
            // A null config, null filter or null result reaches the elvis branch, and an empty map
            // also reports unavailable.
            searchConfigDao.getSearchConfig()?.filter?.getSortNames()?.let {
                if (it.isNotEmpty()) {
                    callback.onGetNames(it)
                } else {
                    callback.onDataNotAvailable()
                }
            } ?: callback.onDataNotAvailable()
        }
    }

    fun getSortRulesFromDb(callback: FilterRepositorySource.SortRulesCallback) {
        launch {
            searchConfigDao.getSearchConfig()?.filter?.getSortRules()?.let {
                if (it.isNotEmpty()) {
                    callback.onGetRules(it)
                } else {
                    callback.onDataNotAvailable()
                }
            } ?: callback.onDataNotAvailable()
        }
    }

    fun getTrackingFromDb(callback: FilterRepositorySource.TrackingCallback) {
        launch {
            filterTrackingDao.getFilterTracking()?.filterTracking?.let {
                if (it.isNotEmpty()) {
                    callback.onGetTracking(it)
                } else {
                    callback.onDataNotAvailable()
                }
            } ?: callback.onDataNotAvailable()
        }
    }
}
