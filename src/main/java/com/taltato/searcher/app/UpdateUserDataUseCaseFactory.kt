/*
 * Creates an UpdateUserDataUseCase for Koin with the UserRepository taken from the scope; the
 * parameters holder is never read.
 */
package com.taltato.searcher.app

import com.taltato.searcher.data.userData.domain.UpdateUserDataUseCase
import com.taltato.searcher.data.userData.service.repository.UserRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object UpdateUserDataUseCaseFactory : Function2<Scope, ParametersHolder, UpdateUserDataUseCase> {
    /**
     * Koin's get throws if UserRepository cannot be resolved.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): UpdateUserDataUseCase = UpdateUserDataUseCase(scope.get<UserRepository>())
}
