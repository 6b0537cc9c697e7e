/*
 * Koin definition that builds a UserRepository, taking its userDataSource from the given scope by
 * type and leaving the parameters holder unused.
 */
package com.taltato.searcher.app

import com.taltato.searcher.data.userData.service.repository.UserRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object UserRepositoryDefinition : Function2<Scope, ParametersHolder, UserRepository> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder) =
        UserRepository(
            userDataSource = scope.get()
        )
}
