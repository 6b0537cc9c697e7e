/*
 * Retrofit interface that PUTs a SendPushRequest to the push token endpoint and receives a
 * BaseResponse back.
 */
package com.taltato.searcher.network

import com.taltato.searcher.network.response.BaseResponse
import com.taltato.searcher.push.SendPushRequest
import com.skydoves.sandwich.ApiResponse

import retrofit2.http.Body
import retrofit2.http.PUT

interface AuthApi {

    @PUT("users//pushTokens")
    suspend fun sendPush(@Body request: SendPushRequest): ApiResponse<BaseResponse>
}
