/*
 * Names the paged list response type whose items are AdModel.
 */
package com.taltato.searcher.features.adObserverAdList

import com.taltato.searcher.data.adData.AdModel
import com.taltato.searcher.network.response.BaseListResponse

class AdListResponse: BaseListResponse<AdModel>()
