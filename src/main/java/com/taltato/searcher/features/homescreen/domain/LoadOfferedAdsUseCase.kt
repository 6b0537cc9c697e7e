/*
 * Passes straight through to the repository's offered-ads call and returns its result unchanged.
 */
package com.taltato.searcher.features.homescreen.domain

import com.taltato.searcher.features.homescreen.service.repository.HomeRepository

class LoadOfferedAdsUseCase(
    private val homeRepository: HomeRepository
) {

    suspend fun execute() =
        homeRepository.getOfferedAds()
}
