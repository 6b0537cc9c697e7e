/*
 * Builds a TypingUseCase for Koin from the scope's chat repository and ignores any parameters.
 */
package com.taltato.searcher.app

import com.taltato.searcher.features.chat.domain.TypingUseCase
import com.taltato.searcher.features.chat.service.repository.ChatRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object TypingUseCaseFactory : Function2<Scope, ParametersHolder, TypingUseCase> {
    /**
     * The repository is requested as the concrete ChatRepositoryImpl type.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): TypingUseCase = TypingUseCase(scope.get<ChatRepositoryImpl>())
}
