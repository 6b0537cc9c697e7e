/*
 * Builds ConfigRemoteDataSource for Koin from two scope lookups, ApiV2Service followed by
 * ConfigService, passed positionally in the order the constructor declares.
 */
package com.taltato.searcher.app

import com.taltato.searcher.config.service.datasource.ConfigRemoteDataSource
import com.taltato.searcher.config.service.datasource.ConfigService
import com.taltato.searcher.network.ApiV2Service

import kotlin.jvm.functions.Function2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ConfigRemoteDataSourceFactory : Function2<Scope, ParametersHolder, ConfigRemoteDataSource> {
    /**
     * Both lookups must succeed for the data source to be created; injection parameters are
     * ignored.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder) = ConfigRemoteDataSource(
        scope.get<ApiV2Service>(),
        scope.get<ConfigService>(),
    )
}
