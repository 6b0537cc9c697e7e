/*
 * Koin definition that creates a HomeRepository from the scope's homeDataSource. The explicit
 * block body and return type behave the same as an expression body.
 */
package com.taltato.searcher.app

import com.taltato.searcher.features.homescreen.service.repository.HomeRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object HomeRepositoryDefinition : Function2<Scope, ParametersHolder, HomeRepository> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): HomeRepository {
        return HomeRepository(homeDataSource = scope.get())
    }
}
