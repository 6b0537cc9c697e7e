/*
 * Builds UserDataSource for Koin from two different network services, UserService and
 * UserInfoService, each resolved by type from the requesting scope.
 */
package com.taltato.searcher.app

import com.taltato.searcher.data.userData.service.datasource.UserDataSource
import com.taltato.searcher.network.UserInfoService
import com.taltato.searcher.network.UserService

import kotlin.jvm.functions.Function2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object UserDataSourceFactory : Function2<Scope, ParametersHolder, UserDataSource> {
    /**
     * The arguments are positional, so UserService must stay first to match the constructor.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder) = UserDataSource(
        scope.get<UserService>(),
        scope.get<UserInfoService>(),
    )
}
