/*
 * Loads one page of ad observers by passing the page number to the repository.
 */
package com.taltato.searcher.features.adObservers.domain

import com.taltato.searcher.features.adObservers.service.repository.AdObserverRepository

class FetchAdObserversUseCase(private val adObserverRepository: AdObserverRepository) {

    suspend fun execute(page: Int) = adObserverRepository.loadAdObservers(page)
}
