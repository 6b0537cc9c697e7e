/*
 * Builds a FetchUserUseCase for Koin around the scope's UserRepository, leaving the parameters
 * holder unread.
 */
package com.taltato.searcher.app

import com.taltato.searcher.data.userData.domain.FetchUserUseCase
import com.taltato.searcher.data.userData.service.repository.UserRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object FetchUserUseCaseFactory : Function2<Scope, ParametersHolder, FetchUserUseCase> {
    /**
     * The return type is inferred from the constructor call.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder) = FetchUserUseCase(scope.get<UserRepository>())
}
