/*
 * Creates SearchRepository for Koin, resolving its one constructor argument by type from the
 * calling scope.
 */
package com.taltato.searcher.app

import com.taltato.searcher.features.search.service.repository.SearchRepository

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val SearchRepositoryDefinition: Scope.(ParametersHolder) -> SearchRepository = {
    SearchRepository(get())
}
