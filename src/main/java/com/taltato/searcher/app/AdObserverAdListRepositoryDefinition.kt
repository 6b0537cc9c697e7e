/*
 * Builds an AdObserverAdListRepository for Koin, passing it one dependency that get() resolves
 * from the calling scope by type.
 */
package com.taltato.searcher.app

import com.taltato.searcher.features.adObserverAdList.service.repository.AdObserverAdListRepository

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val AdObserverAdListRepositoryDefinition: Scope.(ParametersHolder) -> AdObserverAdListRepository = {
    AdObserverAdListRepository(get())
}
