/*
 * Builds a MessageReceivedUseCase from the Koin scope, combining the concrete ChatRepositoryImpl
 * with the SessionManager. Neither lookup uses a qualifier or parameters.
 */
package com.taltato.searcher.app

import com.taltato.searcher.account.SessionManager
import com.taltato.searcher.features.chat.domain.MessageReceivedUseCase
import com.taltato.searcher.features.chat.service.repository.ChatRepositoryImpl

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object MessageReceivedUseCaseFactory : (Scope, ParametersHolder) -> MessageReceivedUseCase {
    /**
     * The repository comes first and the session second, matching the constructor's positional
     * order. Either lookup failing makes get throw before construction.
     */
    override operator fun invoke(
        scope: Scope,
        parameters: ParametersHolder,
    ): MessageReceivedUseCase = MessageReceivedUseCase(
        scope.get(ChatRepositoryImpl::class, null, null),
        scope.get(SessionManager::class, null, null),
    )
}
