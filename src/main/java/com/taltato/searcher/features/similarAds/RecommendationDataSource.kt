/*
 * Sends a recommendation event straight to ApiService and hands back its Sandwich ApiResponse
 * unchanged, leaving success and error handling to callers.
 */
package com.taltato.searcher.features.similarAds

import com.taltato.searcher.network.ApiService
import com.taltato.searcher.network.response.BaseResponse
import com.skydoves.sandwich.ApiResponse

class RecommendationDataSource(private val apiService: ApiService) {
    suspend fun sendRecommendationEvent(recommendationEvent: RecommendationEvent): ApiResponse<BaseResponse> = apiService.sendRecommendationEvent(recommendationEvent)
}
