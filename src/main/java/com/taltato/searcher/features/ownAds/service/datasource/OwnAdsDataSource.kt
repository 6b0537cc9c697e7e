/*
 * Forwards own-ad requests to ApiService, the last local step before the network call.
 */
package com.taltato.searcher.features.ownAds.service.datasource

import com.taltato.searcher.features.ownAds.ModifyOwnAdStatus
import com.taltato.searcher.network.ApiService

class OwnAdsDataSource(
    private val api: ApiService
) {
    suspend fun loadOwnAds(page: Int) = api.loadOwnAds(page)

    /**
     * The !! turns a null data into a NullPointerException before the API is called.
     */
    suspend fun modifyStatus(id: Long, data: ModifyOwnAdStatus?) = api.modifyStatus(id, data!!)
}
