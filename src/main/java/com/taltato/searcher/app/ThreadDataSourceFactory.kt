/*
 * Builds a ThreadDataSource for Koin from the ApiService available in the requesting scope.
 */
package com.taltato.searcher.app

import com.taltato.searcher.features.chat.service.datasource.ThreadDataSource
import com.taltato.searcher.network.ApiService

import kotlin.jvm.functions.Function2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ThreadDataSourceFactory : Function2<Scope, ParametersHolder, ThreadDataSource> {
    /**
     * No injection parameters are read; the scope alone provides the dependency.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder) = ThreadDataSource(
        scope.get<ApiService>(),
    )
}
