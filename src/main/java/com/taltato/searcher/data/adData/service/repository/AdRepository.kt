/*
 * Sits between AdUseCases and AdDataSource and forwards every ad operation to the data source.
 * Some methods declare their ApiResponse return type, while others infer it from AdDataSource,
 * which in turn infers it from ApiService. A change to an ApiService signature therefore reaches
 * the inferred methods without any compile error here.
 */
package com.taltato.searcher.data.adData.service.repository

import com.taltato.searcher.data.adData.service.datasource.AdDataSource
import com.taltato.searcher.features.adObserverAdList.AdListResponse
import com.taltato.searcher.features.adSaved.service.model.request.CommentRequest
import com.taltato.searcher.features.search.SearchListResponse
import com.taltato.searcher.features.share.SaveAllAdsRequestModel
import com.taltato.searcher.network.response.BaseResponse
import com.skydoves.sandwich.ApiResponse

class AdRepository(private val adDataSource: AdDataSource) {

    suspend fun getAd(adId: Long) = adDataSource.getAd(adId)

    suspend fun saveAd(adId: Long) = adDataSource.saveAd(adId)

    /**
     * The declared return type makes this fail to compile if the inferred type from AdDataSource
     * stops being an ApiResponse of a BaseResponse subtype.
     */
    suspend fun saveAllAds(
        saveAllAdsRequestModel: SaveAllAdsRequestModel
    ): ApiResponse<out BaseResponse> = adDataSource.saveAllAds(saveAllAdsRequestModel)

    suspend fun addCommentToAd(id: Long, request: CommentRequest): ApiResponse<out BaseResponse> =
        adDataSource.addCommentToAd(id, request)

    /**
     * AdUseCases reaches this method through unSaveAd.
     */
    suspend fun deleteSavedAd(id: Long): ApiResponse<out BaseResponse> =
        adDataSource.deleteSavedAd(id)

    suspend fun hideAd(id: Long) = adDataSource.hideAd(id)

    suspend fun unHideAd(id: Long) = adDataSource.unHideAd(id)

    suspend fun loadHiddenAds(page: Int): ApiResponse<SearchListResponse> =
        adDataSource.loadHiddenAds(page)

    /**
     * The return type is inferred from AdDataSource, so it follows ApiService.loadSimilarAds.
     */
    suspend fun loadSimilarAds(adId: Long) = adDataSource.loadSimilarAds(adId)

    suspend fun searchCount(url: String) = adDataSource.searchCount(url)

    suspend fun seenAd(id: Long): ApiResponse<out BaseResponse> = adDataSource.seenAd(id)

    suspend fun loadAds(adIds: LongArray): ApiResponse<AdListResponse> =
        adDataSource.loadAds(adIds)
}
