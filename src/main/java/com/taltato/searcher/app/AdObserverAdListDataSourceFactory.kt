/*
 * Gives Koin a definition function that creates an AdObserverAdListDataSource around the
 * ApiService resolved from the caller's scope.
 */
package com.taltato.searcher.app

import com.taltato.searcher.features.adObserverAdList.service.datasource.AdObserverAdListDataSource
import com.taltato.searcher.network.ApiService

import kotlin.jvm.functions.Function2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Implementing Function2<Scope, ParametersHolder, T> lets this object be used wherever Koin
 * expects a definition lambda.
 */
internal object AdObserverAdListDataSourceFactory : Function2<Scope, ParametersHolder, AdObserverAdListDataSource> {
    override fun invoke(scope: Scope, parameters: ParametersHolder) = AdObserverAdListDataSource(
        scope.get<ApiService>(),
    )
}
