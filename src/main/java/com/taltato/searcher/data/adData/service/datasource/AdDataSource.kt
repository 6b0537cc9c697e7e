/*
 * Makes the ad network calls through ApiService, one API call per method, and hands back the
 * resulting response. AdRepository is its only caller shown here. Results come back as Sandwich
 * ApiResponse values, which carry success or failure, so callers must check which one they got.
 */
package com.taltato.searcher.data.adData.service.datasource

import com.taltato.searcher.features.adObserverAdList.AdListResponse
import com.taltato.searcher.features.adSaved.service.model.request.CommentRequest
import com.taltato.searcher.features.search.SearchListResponse
import com.taltato.searcher.features.share.SaveAllAdsRequestModel
import com.taltato.searcher.network.ApiService
import com.taltato.searcher.network.response.BaseResponse
import com.skydoves.sandwich.ApiResponse

class AdDataSource(private val api: ApiService) {

    suspend fun getAd(adId: Long) = api.getAd(adId)

    /**
     * "Save" here means marking the ad as a favorite through saveAdAsFavorite.
     */
    suspend fun saveAd(adId: Long) = api.saveAdAsFavorite(adId)

    suspend fun saveAllAds(saveAllAdsRequestModel: SaveAllAdsRequestModel) =
        api.saveAllAds(saveAllAdsRequestModel)

    /**
     * The out projection accepts any BaseResponse subtype that ApiService returns for this call.
     */
    suspend fun addCommentToAd(id: Long, request: CommentRequest): ApiResponse<out BaseResponse> =
        api.addCommentToAd(id, request)

    suspend fun deleteSavedAd(id: Long): ApiResponse<out BaseResponse> = api.deleteSavedAd(id)

    suspend fun hideAd(id: Long) = api.hideAd(id)

    suspend fun unHideAd(id: Long) = api.unHideAd(id)

    /**
     * The page number is passed through unchecked; any page range rules belong to the API.
     */
    suspend fun loadHiddenAds(page: Int): ApiResponse<SearchListResponse> =
        api.loadHiddenAds(page)

    suspend fun loadSimilarAds(adId: Long) = api.loadSimilarAds(adId)

    suspend fun searchCount(url: String) = api.searchCount(url)

    suspend fun seenAd(id: Long): ApiResponse<out BaseResponse> = api.seenAd(id)

    /**
     * The whole id array goes in one request, and an empty array is not caught here.
     */
    suspend fun loadAds(adIds: LongArray): ApiResponse<AdListResponse> = api.loadAds(adIds)
}
