/*
 * Sits between OwnAdsUseCases and OwnAdsDataSource and forwards each call unchanged, so results
 * and exceptions from the data source reach the caller as they are.
 */
package com.taltato.searcher.features.ownAds.service.repository

import com.taltato.searcher.features.ownAds.ModifyOwnAdStatus
import com.taltato.searcher.features.ownAds.service.datasource.OwnAdsDataSource

class OwnAdsRepository(
    private val ownAdsDataSource: OwnAdsDataSource
) {
    suspend fun loadOwnAds(page: Int) = ownAdsDataSource.loadOwnAds(page)

    suspend fun modifyStatus(id: Long, data: ModifyOwnAdStatus?) = ownAdsDataSource.modifyStatus(id, data)
}
