/*
 * Passes an id array to the network API's ad observer load call.
 */
package com.taltato.searcher.features.adObserverAdList.service.datasource

import com.taltato.searcher.network.ApiService

class AdObserverAdListDataSource(private val api: ApiService) {
    suspend fun loadAdsInAdObserver(adIds: LongArray) = api.loadAdsInAdObserver(adIds)
}
