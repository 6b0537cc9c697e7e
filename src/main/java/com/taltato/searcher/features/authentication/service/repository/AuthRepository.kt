/*
 * Middle layer between SendPushUseCase and AuthDataSource, where sendPush passes the request
 * through unchanged and returns the data source's ApiResponse as is.
 */
package com.taltato.searcher.features.authentication.service.repository

import com.taltato.searcher.features.authentication.service.datasource.AuthDataSource
import com.taltato.searcher.network.response.BaseResponse
import com.taltato.searcher.push.SendPushRequest
import com.skydoves.sandwich.ApiResponse

class AuthRepository(private val authDataSource: AuthDataSource) {

    suspend fun sendPush(request: SendPushRequest): ApiResponse<out BaseResponse> =
        authDataSource.sendPush(request)
}
