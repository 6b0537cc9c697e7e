/*
 * Builds a RequestChatRoomUseCase whose repository is resolved from the Koin scope as the concrete
 * ChatRepositoryImpl class.
 */
package com.taltato.searcher.app

import com.taltato.searcher.features.chat.domain.RequestChatRoomUseCase
import com.taltato.searcher.features.chat.service.repository.ChatRepositoryImpl

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object RequestChatRoomUseCaseFactory : (Scope, ParametersHolder) -> RequestChatRoomUseCase {
    /**
     * Resolving by the implementation type means the scope needs a definition or binding
     * registered under ChatRepositoryImpl.
     */
    override operator fun invoke(
        scope: Scope,
        parameters: ParametersHolder,
    ): RequestChatRoomUseCase = RequestChatRoomUseCase(
        scope.get(ChatRepositoryImpl::class, null, null),
    )
}
