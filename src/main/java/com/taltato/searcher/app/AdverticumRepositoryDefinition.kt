/*
 * Constructs AdverticumRepository for Koin, injecting one dependency looked up by type in the
 * calling scope.
 */
package com.taltato.searcher.app

import com.taltato.searcher.features.adverticum.service.repository.AdverticumRepository

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val AdverticumRepositoryDefinition: Scope.(ParametersHolder) -> AdverticumRepository = {
    AdverticumRepository(get())
}
