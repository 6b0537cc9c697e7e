/*
 * Builds a DeleteUserUseCase for Koin by resolving the UserRepository from the given scope; the
 * parameters holder is never read.
 */
package com.taltato.searcher.app

import com.taltato.searcher.data.userData.domain.DeleteUserUseCase
import com.taltato.searcher.data.userData.service.repository.UserRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object DeleteUserUseCaseFactory : Function2<Scope, ParametersHolder, DeleteUserUseCase> {
    /**
     * Koin's get throws when no UserRepository definition is reachable from this scope.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder) = DeleteUserUseCase(scope.get<UserRepository>())
}
