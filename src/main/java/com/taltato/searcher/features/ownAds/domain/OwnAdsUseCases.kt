/*
 * Passes own-ad loading and status changes straight to OwnAdsRepository, without changing
 * arguments or results.
 */
package com.taltato.searcher.features.ownAds.domain

import com.taltato.searcher.features.ownAds.ModifyOwnAdStatus
import com.taltato.searcher.features.ownAds.service.repository.OwnAdsRepository

class OwnAdsUseCases(
    private val ownAdRepository: OwnAdsRepository
) {
    suspend fun loadOwnAds(page: Int) = ownAdRepository.loadOwnAds(page)

    /**
     * A null data is passed on, and OwnAdsDataSource.modifyStatus rejects it with a
     * NullPointerException.
     */
    suspend fun modifyStatus(id: Long, data: ModifyOwnAdStatus?) = ownAdRepository.modifyStatus(id, data)
}
