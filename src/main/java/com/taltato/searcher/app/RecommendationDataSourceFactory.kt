/*
 * Builds the RecommendationDataSource for Koin, wiring it to the ApiService found in the
 * requesting scope.
 */
package com.taltato.searcher.app

import com.taltato.searcher.features.similarAds.RecommendationDataSource
import com.taltato.searcher.network.ApiService

import kotlin.jvm.functions.Function2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object RecommendationDataSourceFactory : Function2<Scope, ParametersHolder, RecommendationDataSource> {
    /**
     * Injection-time parameters are ignored, so the result depends only on the scope.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder) = RecommendationDataSource(
        scope.get<ApiService>(),
    )
}
