/*
 * Builds an AdverticumDataSource for Koin; unlike most sibling factories, it resolves
 * AdverticumService rather than ApiService from the scope.
 */
package com.taltato.searcher.app

import com.taltato.searcher.features.adverticum.service.datasource.AdverticumDataSource
import com.taltato.searcher.network.AdverticumService

import kotlin.jvm.functions.Function2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AdverticumDataSourceFactory : Function2<Scope, ParametersHolder, AdverticumDataSource> {
    /**
     * Injection parameters are not read, so callers cannot override the service instance here.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder) = AdverticumDataSource(
        scope.get<AdverticumService>(),
    )
}
