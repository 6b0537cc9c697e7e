package com.taltato.searcher.features.adverticum.service.datasource

import com.skydoves.sandwich.ApiResponse
import com.taltato.searcher.features.adverticum.service.model.request.AdverticumRequest
import com.taltato.searcher.features.adverticum.service.model.response.AdverticumResponse
import com.taltato.searcher.network.AdverticumService
import retrofit2.Response
import java.util.UUID

/**
 * Stand-in for the outside ad service: it hands out a random visitor id and has no advert for
 * any zone, answering 204 as the service does when it has nothing to show.
 */
class AdverticumStandInService : AdverticumService {

    override suspend fun getAdvert(adverticumRequest: AdverticumRequest): ApiResponse<AdverticumResponse> =
        ApiResponse.of { Response.success<AdverticumResponse>(204, null) }

    override suspend fun getId(): ApiResponse<String> =
        ApiResponse.of { Response.success(UUID.randomUUID().toString()) }
}
