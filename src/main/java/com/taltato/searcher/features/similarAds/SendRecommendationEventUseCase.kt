/*
 * Builds a RecommendationEvent, using the ad id as its listingId and adding an optional
 * recommendation id, then sends it through RecommendationRepository and returns the raw
 * ApiResponse.
 */
package com.taltato.searcher.features.similarAds

import com.taltato.searcher.network.response.BaseResponse
import com.skydoves.sandwich.ApiResponse

class SendRecommendationEventUseCase(private val recommendationRepository: RecommendationRepository) {
    suspend fun execute(
        eventType: RecommendationEventType,
        adId: String,
        recommendationId: String? = null,
    ): ApiResponse<BaseResponse> = recommendationRepository.sendRecommendationEvent(RecommendationEvent(eventType, adId, recommendationId))
}
