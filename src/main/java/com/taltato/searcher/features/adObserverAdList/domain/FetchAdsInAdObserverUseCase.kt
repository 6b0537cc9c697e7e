/*
 * Domain entry point that loads the ads for an id array through the repository and suspends until
 * they arrive.
 */
package com.taltato.searcher.features.adObserverAdList.domain

import com.taltato.searcher.features.adObserverAdList.service.repository.AdObserverAdListRepository

class FetchAdsInAdObserverUseCase(private val adObserverAdListRepository: AdObserverAdListRepository) {
    suspend fun execute(adIds: LongArray) = adObserverAdListRepository.loadAdsInAdObserver(adIds)
}
