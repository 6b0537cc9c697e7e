/*
 * Fetches the content for sharing the saved list through SavedAdsRepository; success and failure
 * both come back as the repository's ApiResponse.
 */
package com.taltato.searcher.features.adSaved.domain

import com.taltato.searcher.features.adSaved.service.model.response.ShareSavedResponse
import com.taltato.searcher.features.adSaved.service.repository.SavedAdsRepository
import com.skydoves.sandwich.ApiResponse

class FetchShareContentUseCase(private val savedAdsRepository: SavedAdsRepository) {
    suspend fun execute(): ApiResponse<ShareSavedResponse> {
        return savedAdsRepository.loadShareContent()
    }
}
