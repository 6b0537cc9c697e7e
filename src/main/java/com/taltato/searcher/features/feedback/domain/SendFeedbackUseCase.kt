/*
 * Sends a feedback message by handing the request to the feedback repository, which passes it
 * through the data source to the network service.
 */
package com.taltato.searcher.features.feedback.domain

import com.taltato.searcher.features.feedback.service.model.FeedbackRequest
import com.taltato.searcher.features.feedback.service.repository.FeedbackRepository
import com.taltato.searcher.network.response.BaseResponse
import com.skydoves.sandwich.ApiResponse

class SendFeedbackUseCase(private val sendFeedbackRepository: FeedbackRepository) {

    /**
     * The request is not validated here, so any empty fields reach the server as given.
     */
    suspend fun execute(
        request: FeedbackRequest
    ): ApiResponse<BaseResponse> = sendFeedbackRepository.sendFeedback(request)
}
