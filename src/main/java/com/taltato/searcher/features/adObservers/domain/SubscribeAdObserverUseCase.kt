/*
 * Wraps a name, URL and notification flag in a SubscribeAdObserverRequest, in that constructor
 * order, and passes it to AdObserverRepository.subscribeAdObserver.
 */
package com.taltato.searcher.features.adObservers.domain

import com.taltato.searcher.features.adObservers.service.repository.AdObserverRepository
import com.taltato.searcher.features.search.request.SubscribeAdObserverRequest

class SubscribeAdObserverUseCase(private val adObserverRepository: AdObserverRepository) {

    suspend fun execute(name: String, url: String, notification: Boolean) =
        adObserverRepository.subscribeAdObserver(
            SubscribeAdObserverRequest(name, url, notification))
}
