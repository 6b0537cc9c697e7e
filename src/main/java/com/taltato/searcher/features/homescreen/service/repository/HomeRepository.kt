/*
 * Serves home-screen data by forwarding each suspend call straight to the injected HomeDataSource.
 * It returns that source's ApiResponse unchanged, with no mapping, caching or error handling of
 * its own.
 */
package com.taltato.searcher.features.homescreen.service.repository

import com.taltato.searcher.data.adData.AdModel
import com.taltato.searcher.features.adObservers.data.AdObserver
import com.taltato.searcher.features.homescreen.service.datasource.HomeDataSource
import com.taltato.searcher.features.homescreen.service.model.NewsBaseResponse
import com.taltato.searcher.features.similarAds.SimilarAdsResponse
import com.taltato.searcher.network.response.PagingListResponse
import com.skydoves.sandwich.ApiResponse

class HomeRepository(
    private val homeDataSource: HomeDataSource
) {
    /**
     * Page and itemPerPage go to the data source exactly as given, with no range check here, so
     * paging limits are whatever HomeDataSource enforces.
     */
    suspend fun getSavedAds(page: Int, itemPerPage: Int): ApiResponse<PagingListResponse<AdModel>> =
        homeDataSource.fetchSavedAds(page, itemPerPage)

    suspend fun getSavedSearches(page: Int, itemPerPage: Int): ApiResponse<PagingListResponse<AdObserver>> =
        homeDataSource.fetchSavedSearches(page, itemPerPage)

    suspend fun getOfferedAds(): ApiResponse<SimilarAdsResponse> =
        homeDataSource.fetchOfferedAds()

    suspend fun getNews(): ApiResponse<NewsBaseResponse> =
        homeDataSource.fetchNews()
}
