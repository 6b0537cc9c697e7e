/*
 * Retrofit suspend interface for two ad-serving calls: one POSTs an AdverticumRequest to fetch an
 * advert, the other GETs a plain string id. Both results come wrapped in sandwich's ApiResponse
 * success or failure type.
 */
package com.taltato.searcher.network

import com.taltato.searcher.features.adverticum.service.model.request.AdverticumRequest
import com.taltato.searcher.features.adverticum.service.model.response.AdverticumResponse
import com.skydoves.sandwich.ApiResponse

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

interface AdverticumService {

    @POST("ia")
    suspend fun getAdvert(@Body adverticumRequest: AdverticumRequest): ApiResponse<AdverticumResponse>

    @GET("iaur")
    suspend fun getId(): ApiResponse<String>
}
