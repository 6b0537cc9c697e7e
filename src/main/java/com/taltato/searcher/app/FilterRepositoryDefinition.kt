/*
 * Creates FilterRepository for Koin; each of the two get() calls resolves one constructor argument
 * by its own type.
 */
package com.taltato.searcher.app

import com.taltato.searcher.features.filter.dataSource.FilterRepository

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val FilterRepositoryDefinition: Scope.(ParametersHolder) -> FilterRepository = {
    FilterRepository(get(), get())
}
