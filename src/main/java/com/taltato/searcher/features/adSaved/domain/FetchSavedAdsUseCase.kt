/*
 * Loads one page of saved ads by passing the page number straight to SavedAdsRepository and
 * returning its ApiResponse unchanged, errors included.
 */
package com.taltato.searcher.features.adSaved.domain

import com.taltato.searcher.features.adSaved.service.model.response.AdPagingListResponse
import com.taltato.searcher.features.adSaved.service.repository.SavedAdsRepository
import com.skydoves.sandwich.ApiResponse

class FetchSavedAdsUseCase(private val savedAdsRepository: SavedAdsRepository) {
    suspend fun execute(page: Int): ApiResponse<AdPagingListResponse> {
        return savedAdsRepository.loadSavedAds(page)
    }
}
