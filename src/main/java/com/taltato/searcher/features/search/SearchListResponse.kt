/*
 * Fixes the generic paging list response to AdModel items for search results.
 */
package com.taltato.searcher.features.search

import com.taltato.searcher.data.adData.AdModel
import com.taltato.searcher.network.response.PagingListResponse

class SearchListResponse : PagingListResponse<AdModel>()
