/*
 * Gives callers the ad operations by forwarding each call to AdRepository and returning its result
 * as is. All methods are suspend functions. None adds caching, retries or error handling, so
 * callers get the repository's response unchanged.
 */
package com.taltato.searcher.data.adData.domain

import com.taltato.searcher.data.adData.service.repository.AdRepository
import com.taltato.searcher.features.adSaved.service.model.request.CommentRequest
import com.taltato.searcher.features.share.SaveAllAdsRequestModel

class AdUseCases(private val adRepository: AdRepository) {

    suspend fun getAd(adId: Long) = adRepository.getAd(adId)

    suspend fun saveAd(adId: Long) = adRepository.saveAd(adId)

    suspend fun saveAllAds(saveAllAdsRequestModel: SaveAllAdsRequestModel) =
        adRepository.saveAllAds(saveAllAdsRequestModel)

    /**
     * Only this method reshapes its input: the comment string goes into a CommentRequest before it
     * reaches the repository.
     */
    suspend fun addCommentToAd(id: Long, comment: String) =
        adRepository.addCommentToAd(id, CommentRequest(comment))

    /**
     * The names differ across layers: unSaveAd calls the repository's deleteSavedAd.
     */
    suspend fun unSaveAd(id: Long) = adRepository.deleteSavedAd(id)

    suspend fun hideAd(id: Long) = adRepository.hideAd(id)

    suspend fun unHideAd(id: Long) = adRepository.unHideAd(id)

    suspend fun loadHiddenAds(page: Int) = adRepository.loadHiddenAds(page)

    suspend fun loadSimilarAds(adId: Long) = adRepository.loadSimilarAds(adId)

    suspend fun searchCount(url: String) = adRepository.searchCount(url)

    suspend fun seenAd(id: Long) = adRepository.seenAd(id)

    suspend fun loadAds(adIds: LongArray) = adRepository.loadAds(adIds)
}
