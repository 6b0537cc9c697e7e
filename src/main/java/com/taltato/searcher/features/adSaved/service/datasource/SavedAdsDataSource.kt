/*
 * Makes the saved-ads network calls on ApiService for the repository above it; each method is one
 * suspend call whose ApiResponse is returned untouched.
 */
package com.taltato.searcher.features.adSaved.service.datasource

import com.taltato.searcher.features.adSaved.service.model.response.AdPagingListResponse
import com.taltato.searcher.features.adSaved.service.model.response.ShareSavedResponse
import com.taltato.searcher.network.ApiService
import com.skydoves.sandwich.ApiResponse

class SavedAdsDataSource(val api: ApiService) {

    suspend fun loadShareContent(): ApiResponse<ShareSavedResponse> {
        return api.shareSavedList()
    }

    /**
     * Unlike loadSavedAds, this adds two constant arguments, so only the page number changes
     * between requests.
     */
    suspend fun loadShareableAds(page: Int): ApiResponse<AdPagingListResponse> {
        return api.loadShareableAds(page, 50, "NORMAL")
    }

    suspend fun loadSavedAds(page: Int): ApiResponse<AdPagingListResponse> {
        return api.loadSavedAds(page)
    }
}
