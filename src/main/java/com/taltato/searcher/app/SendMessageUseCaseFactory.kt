/*
 * Builds a SendMessageUseCase backed by the ChatRepositoryImpl resolved from the given Koin scope.
 */
package com.taltato.searcher.app

import com.taltato.searcher.features.chat.domain.SendMessageUseCase
import com.taltato.searcher.features.chat.service.repository.ChatRepositoryImpl

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object SendMessageUseCaseFactory : (Scope, ParametersHolder) -> SendMessageUseCase {
    /**
     * The lookup is keyed on the concrete repository class, with no qualifier or parameters, and
     * get throws if nothing is registered under it.
     */
    override operator fun invoke(
        scope: Scope,
        parameters: ParametersHolder,
    ): SendMessageUseCase = SendMessageUseCase(
        scope.get(ChatRepositoryImpl::class, null, null),
    )
}
