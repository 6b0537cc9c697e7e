/*
 * Passes advert calls straight to AdverticumDataSource and returns its ApiResponse unchanged, so
 * callers get the data source's success or failure as is, with no caching or mapping.
 */
package com.taltato.searcher.features.adverticum.service.repository

import com.taltato.searcher.features.adverticum.service.datasource.AdverticumDataSource
import com.taltato.searcher.features.adverticum.service.model.request.AdverticumRequest
import com.taltato.searcher.features.adverticum.service.model.response.AdverticumResponse
import com.skydoves.sandwich.ApiResponse

class AdverticumRepository(private val adverticumDataSource: AdverticumDataSource) {

    /**
     * Returns an id as a String wrapped in ApiResponse, and must be called from a coroutine.
     */
    suspend fun getId(): ApiResponse<String> = adverticumDataSource.getId()

    /**
     * Forwards the request object untouched.
     */
    suspend fun getAdvert(adverticumRequest: AdverticumRequest): ApiResponse<AdverticumResponse> =
        adverticumDataSource.getAdvert(adverticumRequest)

}
