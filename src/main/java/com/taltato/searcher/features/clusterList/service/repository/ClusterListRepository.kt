/*
 * Sits between the use case and the data source for cluster ads, and passes the ad id and page
 * through unchanged.
 */
package com.taltato.searcher.features.clusterList.service.repository

import com.taltato.searcher.features.clusterList.service.datasource.ClusterListDataSource
import com.taltato.searcher.features.search.SearchListResponse
import com.skydoves.sandwich.ApiResponse

class ClusterListRepository(private val clusterListDataSource: ClusterListDataSource) {

    /**
     * Nothing is cached or mapped here, so each call goes through to the network service.
     */
    suspend fun loadClusterAds(adId: Long, page: Int): ApiResponse<SearchListResponse> =
        clusterListDataSource.loadClusterAds(adId, page)
}
