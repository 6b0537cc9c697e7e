/*
 * Builds NotificationSubscriptionRequest bodies for toggling push or renaming, and hands them with
 * the observer id to AdObserverRepository.changeAdObserver; inactivation goes to the repository
 * directly.
 */
package com.taltato.searcher.features.adObservers.domain

import com.taltato.searcher.features.adObservers.data.AdObserver
import com.taltato.searcher.features.adObservers.network.NotificationSubscriptionRequest
import com.taltato.searcher.features.adObservers.service.repository.AdObserverRepository

class ChangeAdObserverUseCase(private val adObserverRepository: AdObserverRepository) {

    suspend fun changeSubscription(id: Long, enabled: Boolean) =
        adObserverRepository.changeAdObserver(id, NotificationSubscriptionRequest(enabled))

    /**
     * Only the name is set here, so status_id stays null in the request.
     */
    suspend fun modifyName(adObserver: AdObserver) =
        adObserverRepository.changeAdObserver(
            adObserver.id,
            NotificationSubscriptionRequest(name = adObserver._name)
        )

    suspend fun inactivateAdObserver(id: Long) =
        adObserverRepository.inactivateAdObserver(id)
}
