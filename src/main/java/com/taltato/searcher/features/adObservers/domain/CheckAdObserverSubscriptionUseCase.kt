/*
 * Passes a search string to AdObserverRepository.checkAdObsSubscription and returns whatever that
 * call returns.
 */
package com.taltato.searcher.features.adObservers.domain

import com.taltato.searcher.features.adObservers.service.repository.AdObserverRepository

class CheckAdObserverSubscriptionUseCase(private val adObserverRepository: AdObserverRepository) {

    suspend fun execute(
        search: String
    ) = adObserverRepository.checkAdObsSubscription(search)
}
