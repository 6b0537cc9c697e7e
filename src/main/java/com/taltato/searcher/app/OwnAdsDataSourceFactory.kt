/*
 * Builds an OwnAdsDataSource for Koin, taking the ApiService from the requesting scope.
 */
package com.taltato.searcher.app

import com.taltato.searcher.features.ownAds.service.datasource.OwnAdsDataSource
import com.taltato.searcher.network.ApiService

import kotlin.jvm.functions.Function2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object OwnAdsDataSourceFactory : Function2<Scope, ParametersHolder, OwnAdsDataSource> {
    /**
     * A failed lookup of ApiService surfaces as a Koin exception during this call.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder) = OwnAdsDataSource(
        scope.get<ApiService>(),
    )
}
