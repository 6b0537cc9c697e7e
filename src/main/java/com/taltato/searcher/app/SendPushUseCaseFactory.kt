/*
 * Produces a SendPushUseCase for Koin by resolving the AuthRepository from the scope; injection
 * parameters are ignored.
 */
package com.taltato.searcher.app

import com.taltato.searcher.features.authentication.domain.SendPushUseCase
import com.taltato.searcher.features.authentication.service.repository.AuthRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object SendPushUseCaseFactory : Function2<Scope, ParametersHolder, SendPushUseCase> {
    /**
     * The return type is inferred, and a missing AuthRepository makes Koin's get throw.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder) = SendPushUseCase(scope.get<AuthRepository>())
}
