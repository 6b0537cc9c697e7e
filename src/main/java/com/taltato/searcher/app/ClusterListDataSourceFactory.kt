/*
 * Creates a ClusterListDataSource for Koin by looking up the ApiService in the scope the request
 * comes from.
 */
package com.taltato.searcher.app

import com.taltato.searcher.features.clusterList.service.datasource.ClusterListDataSource
import com.taltato.searcher.network.ApiService

import kotlin.jvm.functions.Function2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ClusterListDataSourceFactory : Function2<Scope, ParametersHolder, ClusterListDataSource> {
    /**
     * The parameters argument is unused; only the scope supplies the dependency.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder) = ClusterListDataSource(
        scope.get<ApiService>(),
    )
}
