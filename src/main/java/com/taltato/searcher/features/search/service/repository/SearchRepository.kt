/*
 * Sits between the use case and the data source and forwards the query and page without caching or
 * mapping.
 */
package com.taltato.searcher.features.search.service.repository

import com.taltato.searcher.features.search.service.datasource.SearchDataSource

class SearchRepository(private val searchDataSource: SearchDataSource) {

    suspend fun searchInAds(query: String, page: Int) = searchDataSource.searchInAds(query, page)
}
