/*
 * Builds a MessageDeliveredUseCase, taking its chat repository from the Koin scope by the concrete
 * ChatRepositoryImpl type.
 */
package com.taltato.searcher.app

import com.taltato.searcher.features.chat.domain.MessageDeliveredUseCase
import com.taltato.searcher.features.chat.service.repository.ChatRepositoryImpl

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object MessageDeliveredUseCaseFactory : (Scope, ParametersHolder) -> MessageDeliveredUseCase {
    /**
     * The lookup is by implementation class, so the scope needs a definition or binding under
     * ChatRepositoryImpl itself, not only under an interface.
     */
    override operator fun invoke(
        scope: Scope,
        parameters: ParametersHolder,
    ): MessageDeliveredUseCase = MessageDeliveredUseCase(
        scope.get(ChatRepositoryImpl::class, null, null),
    )
}
