/*
 * Lowest search layer; forwards the query and page unchanged to ApiService.searchInAds.
 */
package com.taltato.searcher.features.search.service.datasource

import com.taltato.searcher.network.ApiService

class SearchDataSource(val api: ApiService) {
    suspend fun searchInAds(query: String, page: Int) = api.searchInAds(query, page)
}
