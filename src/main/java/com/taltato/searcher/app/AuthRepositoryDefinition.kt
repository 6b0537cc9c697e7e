/*
 * Creates AuthRepository for Koin; its one constructor argument comes from the scope through
 * type-inferred get().
 */
package com.taltato.searcher.app

import com.taltato.searcher.features.authentication.service.repository.AuthRepository

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val AuthRepositoryDefinition: Scope.(ParametersHolder) -> AuthRepository = {
    AuthRepository(get())
}
