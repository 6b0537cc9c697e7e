/*
 * Forwards a page number and page size to the repository's saved-ads request and returns its
 * result unchanged.
 */
package com.taltato.searcher.features.homescreen.domain

import com.taltato.searcher.features.homescreen.service.repository.HomeRepository

class LoadSavedAdsUseCase(
    private val homeRepository: HomeRepository
) {

    suspend fun execute(page: Int, itemPerPage: Int) =
        homeRepository.getSavedAds(page, itemPerPage)
}
