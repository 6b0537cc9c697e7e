/*
 * The lowest layer of the cluster list chain sends the ad id and page number to the network
 * service and returns its response as it is.
 */
package com.taltato.searcher.features.clusterList.service.datasource

import com.taltato.searcher.features.search.SearchListResponse
import com.taltato.searcher.network.ApiService
import com.skydoves.sandwich.ApiResponse

class ClusterListDataSource(private val api: ApiService) {

    suspend fun loadClusterAds(
        adId: Long,
        page: Int
    ): ApiResponse<SearchListResponse> = api.loadClusterAds(adId, page)
}
