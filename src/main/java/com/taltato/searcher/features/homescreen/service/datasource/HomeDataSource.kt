/*
 * Home screen data source that wraps ApiService in suspend calls for saved ads, saved searches,
 * offered ads and news. Each method forwards its arguments unchanged to a single API call and
 * returns that call's ApiResponse as is.
 */
package com.taltato.searcher.features.homescreen.service.datasource

import com.taltato.searcher.data.adData.AdModel
import com.taltato.searcher.features.adObservers.data.AdObserver
import com.taltato.searcher.features.homescreen.service.model.NewsBaseResponse
import com.taltato.searcher.features.similarAds.SimilarAdsResponse
import com.taltato.searcher.network.ApiService
import com.taltato.searcher.network.response.PagingListResponse
import com.skydoves.sandwich.ApiResponse

class HomeDataSource(
    private val api: ApiService
) {

    /**
     * page and itemPerPage pass through unchecked, so any paging limits are up to the server.
     */
    suspend fun fetchSavedAds(
        page: Int,
        itemPerPage: Int,
    ): ApiResponse<PagingListResponse<AdModel>> = api.loadSavedAdsNew(page, itemPerPage)

    suspend fun fetchSavedSearches(
        page: Int,
        itemPerPage: Int,
    ): ApiResponse<PagingListResponse<AdObserver>> = api.loadAdObservers(page, itemPerPage)

    suspend fun fetchOfferedAds(): ApiResponse<SimilarAdsResponse> = api.fetchOfferedAds()

    suspend fun fetchNews(): ApiResponse<NewsBaseResponse> = api.fetchNews()
}
