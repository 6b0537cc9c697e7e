/*
 * Builds an ErrorOccurredUseCase for Koin from the scope's chat repository and ignores any
 * parameters passed in.
 */
package com.taltato.searcher.app

import com.taltato.searcher.features.chat.domain.ErrorOccurredUseCase
import com.taltato.searcher.features.chat.service.repository.ChatRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ErrorOccurredUseCaseFactory : Function2<Scope, ParametersHolder, ErrorOccurredUseCase> {
    /**
     * The lookup uses the concrete ChatRepositoryImpl type, so the repository must be resolvable
     * under that exact type.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): ErrorOccurredUseCase = ErrorOccurredUseCase(scope.get<ChatRepositoryImpl>())
}
