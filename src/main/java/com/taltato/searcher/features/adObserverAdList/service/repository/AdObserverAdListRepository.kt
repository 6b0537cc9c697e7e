/*
 * Repository layer that passes the id array straight to the data source, with no caching or
 * mapping of its own.
 */
package com.taltato.searcher.features.adObserverAdList.service.repository

import com.taltato.searcher.features.adObserverAdList.service.datasource.AdObserverAdListDataSource

class AdObserverAdListRepository(private val adObserverAdListDataSource: AdObserverAdListDataSource) {
    suspend fun loadAdsInAdObserver(adIds: LongArray) = adObserverAdListDataSource.loadAdsInAdObserver(adIds)
}
