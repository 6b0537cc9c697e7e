/*
 * Builds an advert request from a user id, a zone id and an optional custom target, and returns
 * the repository's ApiResponse unchanged.
 */
package com.taltato.searcher.features.adverticum.domain

import com.taltato.searcher.features.adverticum.service.model.request.AdverticumRequest
import com.taltato.searcher.features.adverticum.service.model.response.AdverticumResponse
import com.taltato.searcher.features.adverticum.service.repository.AdverticumRepository
import com.skydoves.sandwich.ApiResponse

class GetAdvertUseCase (
    private val adverticumRepository: AdverticumRepository
    ) {


    suspend fun execute(adverticumId: String, zoneId: Long, customTarget: String? = null): ApiResponse<AdverticumResponse> {
        // Only these three fields are set, so type, size, app id and delay keep the request's
        // defaults.
        val request = AdverticumRequest(adverticumId = adverticumId, zoneId = zoneId, customTarget = customTarget)
        return adverticumRepository.getAdvert(request)
    }

}
