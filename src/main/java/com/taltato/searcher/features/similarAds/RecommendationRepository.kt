/*
 * Repository step in the recommendation chain that forwards each event to RecommendationDataSource
 * and returns its ApiResponse untouched, with no caching or mapping.
 */
package com.taltato.searcher.features.similarAds

import com.taltato.searcher.network.response.BaseResponse
import com.skydoves.sandwich.ApiResponse

class RecommendationRepository(private val recommendationDataSource: RecommendationDataSource) {
    suspend fun sendRecommendationEvent(recommendationEvent: RecommendationEvent): ApiResponse<BaseResponse> = recommendationDataSource.sendRecommendationEvent(recommendationEvent)
}
