/*
 * Supplies Koin with an AdObserverRepository, whose one constructor argument is resolved by type
 * from the calling scope.
 */
package com.taltato.searcher.app

import com.taltato.searcher.features.adObservers.service.repository.AdObserverRepository

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val AdObserverRepositoryDefinition: Scope.(ParametersHolder) -> AdObserverRepository = {
    AdObserverRepository(get())
}
