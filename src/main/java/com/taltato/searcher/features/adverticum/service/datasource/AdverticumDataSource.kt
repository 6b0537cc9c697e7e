/*
 * Thin layer over AdverticumService: each method forwards its call to the service and returns the
 * service's ApiResponse as is, with no caching, mapping or error handling added here.
 */
package com.taltato.searcher.features.adverticum.service.datasource

import com.taltato.searcher.features.adverticum.service.model.request.AdverticumRequest
import com.taltato.searcher.features.adverticum.service.model.response.AdverticumResponse
import com.taltato.searcher.network.AdverticumService
import com.skydoves.sandwich.ApiResponse

class AdverticumDataSource (
    private val adverticumService: AdverticumService
) {

    suspend fun getId(): ApiResponse<String> {
        return adverticumService.getId()
    }

    /**
     * The request object is passed on to the service without changes.
     */
    suspend fun getAdvert(adverticumRequest: AdverticumRequest): ApiResponse<AdverticumResponse> {
        return adverticumService.getAdvert(adverticumRequest)
    }

}
