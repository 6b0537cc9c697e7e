/*
 * Calls the network service's feedback endpoint with the given request and returns the wrapped
 * BaseResponse without looking at it.
 */
package com.taltato.searcher.features.feedback.service.datasource

import com.taltato.searcher.features.feedback.service.model.FeedbackRequest
import com.taltato.searcher.network.ApiService
import com.taltato.searcher.network.response.BaseResponse
import com.skydoves.sandwich.ApiResponse

class FeedbackDataSource(val api: ApiService) {

    suspend fun sendFeedback(
        request: FeedbackRequest
    ): ApiResponse<BaseResponse> = api.feedbackMessage(request)
}
