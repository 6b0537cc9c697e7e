/*
 * Non-generic PagingListResponse of AdModel items, returned by both the saved and the shareable
 * page calls.
 */
package com.taltato.searcher.features.adSaved.service.model.response

import com.taltato.searcher.data.adData.AdModel
import com.taltato.searcher.network.response.PagingListResponse

class AdPagingListResponse : PagingListResponse<AdModel>()
