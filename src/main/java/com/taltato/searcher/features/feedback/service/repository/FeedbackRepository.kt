/*
 * The use case calls sendFeedback, which passes the request to FeedbackDataSource and returns its
 * ApiResponse unchanged.
 */
package com.taltato.searcher.features.feedback.service.repository

import com.taltato.searcher.features.feedback.service.datasource.FeedbackDataSource
import com.taltato.searcher.features.feedback.service.model.FeedbackRequest
import com.taltato.searcher.network.response.BaseResponse
import com.skydoves.sandwich.ApiResponse

class FeedbackRepository(
    private val feedbackDataSource: FeedbackDataSource
) {

    /**
     * Each call gives one ApiResponse, and no state is kept between submissions.
     */
    suspend fun sendFeedback(request: FeedbackRequest): ApiResponse<BaseResponse> = feedbackDataSource.sendFeedback(request)
}
