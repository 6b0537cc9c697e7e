/*
 * Loads one page of ads offered for sharing through SavedAdsRepository, passing the page number
 * unchanged and returning the ApiResponse as is.
 */
package com.taltato.searcher.features.adSaved.domain

import com.taltato.searcher.features.adSaved.service.model.response.AdPagingListResponse
import com.taltato.searcher.features.adSaved.service.repository.SavedAdsRepository
import com.skydoves.sandwich.ApiResponse

class FetchShareableAdsUseCase(private val savedAdsRepository: SavedAdsRepository) {
    suspend fun execute(page: Int): ApiResponse<AdPagingListResponse> {
        return savedAdsRepository.loadShareableAds(page)
    }
}
