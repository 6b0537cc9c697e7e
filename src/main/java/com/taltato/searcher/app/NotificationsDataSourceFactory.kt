/*
 * Creates a NotificationsDataSource for Koin by resolving ApiService from the requesting scope.
 */
package com.taltato.searcher.app

import com.taltato.searcher.features.notifications.service.datasource.NotificationsDataSource
import com.taltato.searcher.network.ApiService

import kotlin.jvm.functions.Function2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object NotificationsDataSourceFactory : Function2<Scope, ParametersHolder, NotificationsDataSource> {
    /**
     * Koin passes both the scope and the parameters when it invokes this object; only the scope is
     * used.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder) = NotificationsDataSource(
        scope.get<ApiService>(),
    )
}
