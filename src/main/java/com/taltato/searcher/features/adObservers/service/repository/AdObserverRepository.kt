/*
 * Sits between callers and AdObserverDataSource, exposing the same five ad observer operations
 * with identical signatures. Each method delegates straight to the data source and passes its
 * ApiResponse back untouched, so it adds no caching, mapping or error handling of its own.
 */
package com.taltato.searcher.features.adObservers.service.repository

import com.taltato.searcher.features.adObservers.data.AdObserver
import com.taltato.searcher.features.adObservers.network.NotificationSubscriptionRequest
import com.taltato.searcher.features.adObservers.service.datasource.AdObserverDataSource
import com.taltato.searcher.features.search.request.SubscribeAdObserverRequest
import com.taltato.searcher.features.search.response.CheckAdObsSubscriptionResponse
import com.taltato.searcher.network.response.BaseResponse
import com.taltato.searcher.network.response.PagingListResponse
import com.skydoves.sandwich.ApiResponse

class AdObserverRepository(private val adObserverDataSource: AdObserverDataSource) {

    /**
     * The page number goes through unchanged; the page size of 50 is fixed in the data source, not
     * here.
     */
    suspend fun loadAdObservers(page: Int): ApiResponse<PagingListResponse<AdObserver>> =
        adObserverDataSource.loadAdObservers(page)

    suspend fun changeAdObserver(id: Long, request: NotificationSubscriptionRequest): ApiResponse<BaseResponse> =
        adObserverDataSource.changeAdObserver(id, request)

    suspend fun inactivateAdObserver(id: Long): ApiResponse<BaseResponse> =
        adObserverDataSource.inactivateAdObserver(id)

    suspend fun checkAdObsSubscription(search: String): ApiResponse<CheckAdObsSubscriptionResponse> =
        adObserverDataSource.checkAdObsSubscription(search)

    suspend fun subscribeAdObserver(request: SubscribeAdObserverRequest): ApiResponse<BaseResponse> =
        adObserverDataSource.subscribeAdObserver(request)
}
