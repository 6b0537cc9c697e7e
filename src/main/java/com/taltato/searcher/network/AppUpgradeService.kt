/*
 * A single Retrofit GET whose result is wrapped as an ApiResponse of BaseResponse.
 */
package com.taltato.searcher.network

import com.taltato.searcher.network.response.BaseResponse
import com.skydoves.sandwich.ApiResponse

import retrofit2.http.GET

interface AppUpgradeService {

    @GET("todos")
    suspend fun getAppUpgrade(): ApiResponse<BaseResponse>
}
