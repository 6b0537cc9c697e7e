/*
 * Koin definition that creates a SearchHistoryRepository backed by a localDataSource obtained from
 * the scope. Resolution fails if that type has no registered definition.
 */
package com.taltato.searcher.app

import com.taltato.searcher.features.searchHistory.data.SearchHistoryRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SearchHistoryRepositoryDefinition
    : Function2<Scope, ParametersHolder, SearchHistoryRepository> {

    override fun invoke(scope: Scope, parametersHolder: ParametersHolder) =
        SearchHistoryRepository(localDataSource = scope.get())
}
