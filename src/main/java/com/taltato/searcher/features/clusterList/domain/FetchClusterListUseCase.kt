/*
 * Fetches one page of ads grouped around a given ad by passing the call to the cluster list
 * repository.
 */
package com.taltato.searcher.features.clusterList.domain

import com.taltato.searcher.features.clusterList.service.repository.ClusterListRepository
import com.taltato.searcher.features.search.SearchListResponse
import com.skydoves.sandwich.ApiResponse

class FetchClusterListUseCase(
    private val clusterListRepository: ClusterListRepository
) {

    /**
     * The repository's ApiResponse comes back unchanged; success and failure are not checked here.
     */
    suspend fun execute(adId: Long, page: Int): ApiResponse<SearchListResponse> = clusterListRepository.loadClusterAds(adId, page)
}
