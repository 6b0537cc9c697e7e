/*
 * Lowest layer of the push-sending chain: AuthRepository calls sendPush here, and it calls AuthApi
 * directly with the same request.
 */
package com.taltato.searcher.features.authentication.service.datasource

import com.taltato.searcher.network.AuthApi
import com.taltato.searcher.network.response.BaseResponse
import com.taltato.searcher.push.SendPushRequest
import com.skydoves.sandwich.ApiResponse

class AuthDataSource(val api: AuthApi) {

    suspend fun sendPush(request: SendPushRequest): ApiResponse<out BaseResponse> =
        api.sendPush(request)
}
