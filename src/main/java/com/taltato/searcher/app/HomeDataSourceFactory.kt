/*
 * Builds a HomeDataSource for Koin using the ApiService resolved from the requesting scope.
 */
package com.taltato.searcher.app

import com.taltato.searcher.features.homescreen.service.datasource.HomeDataSource
import com.taltato.searcher.network.ApiService

import kotlin.jvm.functions.Function2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object HomeDataSourceFactory : Function2<Scope, ParametersHolder, HomeDataSource> {
    /**
     * Parameters passed at injection time are ignored by this factory.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder) = HomeDataSource(
        scope.get<ApiService>(),
    )
}
