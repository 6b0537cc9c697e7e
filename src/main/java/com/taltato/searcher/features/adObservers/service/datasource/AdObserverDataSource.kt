/*
 * Wraps the shared ApiService for the ad observer feature: each of the five suspend methods
 * forwards its arguments to the matching ApiService call and returns that ApiResponse unchanged,
 * so success and failure handling is left to the caller.
 */
package com.taltato.searcher.features.adObservers.service.datasource

import com.taltato.searcher.features.adObservers.data.AdObserver
import com.taltato.searcher.features.adObservers.network.NotificationSubscriptionRequest
import com.taltato.searcher.features.search.request.SubscribeAdObserverRequest
import com.taltato.searcher.features.search.response.CheckAdObsSubscriptionResponse
import com.taltato.searcher.network.ApiService
import com.taltato.searcher.network.response.BaseResponse
import com.taltato.searcher.network.response.PagingListResponse
import com.skydoves.sandwich.ApiResponse

class AdObserverDataSource(private val api: ApiService) {

    /**
     * Only the page number comes from the caller; the page size is fixed at 50 here, so no caller
     * can ask for a different size.
     */
    suspend fun loadAdObservers(page: Int): ApiResponse<PagingListResponse<AdObserver>> =
        api.loadAdObservers(page, 50)

    suspend fun changeAdObserver(id: Long, request: NotificationSubscriptionRequest): ApiResponse<BaseResponse> =
        api.changeAdObserver(id, request)

    suspend fun inactivateAdObserver(id: Long): ApiResponse<BaseResponse> =
        api.inactivateAdObserver(id)

    suspend fun checkAdObsSubscription(search: String): ApiResponse<CheckAdObsSubscriptionResponse> =
        api.checkAdObsSubscription(search)

    suspend fun subscribeAdObserver(request: SubscribeAdObserverRequest): ApiResponse<BaseResponse> =
        api.subscribeAdObserver(request)
}
