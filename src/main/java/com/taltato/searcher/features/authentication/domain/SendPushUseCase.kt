/*
 * Lets callers send a push with one suspend call, which hands the SendPushRequest to
 * AuthRepository and returns its ApiResponse unchanged.
 */
package com.taltato.searcher.features.authentication.domain

import com.taltato.searcher.features.authentication.service.repository.AuthRepository
import com.taltato.searcher.network.response.BaseResponse
import com.taltato.searcher.push.SendPushRequest
import com.skydoves.sandwich.ApiResponse

class SendPushUseCase(private val authRepository: AuthRepository) {

    /**
     * The out projection accepts any BaseResponse subtype.
     */
    suspend fun execute(request: SendPushRequest): ApiResponse<out BaseResponse> =
        authRepository.sendPush(request)
}
