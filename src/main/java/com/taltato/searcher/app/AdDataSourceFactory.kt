/*
 * Builds an AdDataSource for Koin from the ApiService resolved in the requesting scope.
 */
package com.taltato.searcher.app

import com.taltato.searcher.data.adData.service.datasource.AdDataSource
import com.taltato.searcher.network.ApiService

import kotlin.jvm.functions.Function2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AdDataSourceFactory : Function2<Scope, ParametersHolder, AdDataSource> {
    /**
     * The ParametersHolder is ignored, so values passed at injection time never reach the data
     * source.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder) = AdDataSource(
        scope.get<ApiService>(),
    )
}
