/*
 * Creates a SearchDataSource for Koin from the ApiService resolved in the caller's scope.
 */
package com.taltato.searcher.app

import com.taltato.searcher.features.search.service.datasource.SearchDataSource
import com.taltato.searcher.network.ApiService

import kotlin.jvm.functions.Function2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SearchDataSourceFactory : Function2<Scope, ParametersHolder, SearchDataSource> {
    /**
     * As in the sibling factories, the ParametersHolder is not consulted.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder) = SearchDataSource(
        scope.get<ApiService>(),
    )
}
