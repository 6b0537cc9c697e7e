/*
 * Creates an AdObserverDataSource for Koin, handing it the ApiService that the requesting scope
 * resolves.
 */
package com.taltato.searcher.app

import com.taltato.searcher.features.adObservers.service.datasource.AdObserverDataSource
import com.taltato.searcher.network.ApiService

import kotlin.jvm.functions.Function2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AdObserverDataSourceFactory : Function2<Scope, ParametersHolder, AdObserverDataSource> {
    /**
     * Koin's scope.get throws when no ApiService definition can be reached from this scope, so
     * creation fails rather than passing null.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder) = AdObserverDataSource(
        scope.get<ApiService>(),
    )
}
