/*
 * Sits between the use cases and SavedAdsDataSource, passing each call straight through with no
 * caching, retry or mapping of results.
 */
package com.taltato.searcher.features.adSaved.service.repository

import com.taltato.searcher.features.adSaved.service.datasource.SavedAdsDataSource
import com.taltato.searcher.features.adSaved.service.model.response.AdPagingListResponse
import com.taltato.searcher.features.adSaved.service.model.response.ShareSavedResponse
import com.skydoves.sandwich.ApiResponse

class SavedAdsRepository(private val savedAdsDataSource: SavedAdsDataSource) {

    suspend fun loadShareContent(): ApiResponse<ShareSavedResponse> {
        return savedAdsDataSource.loadShareContent()
    }

    /**
     * Return types are inferred from the data source, so both page loaders yield
     * ApiResponse<AdPagingListResponse>.
     */
    suspend fun loadSavedAds(page: Int) = savedAdsDataSource.loadSavedAds(page)

    suspend fun loadShareableAds(page: Int) = savedAdsDataSource.loadShareableAds(page)
}
