/*
 * Creates a FetchHiddenChatRoomsUseCase for Koin, resolving its repository from the scope and
 * ignoring parameters.
 */
package com.taltato.searcher.app

import com.taltato.searcher.features.chat.domain.FetchHiddenChatRoomsUseCase
import com.taltato.searcher.features.chat.service.repository.ChatRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object FetchHiddenChatRoomsUseCaseFactory : Function2<Scope, ParametersHolder, FetchHiddenChatRoomsUseCase> {
    /**
     * The repository is requested as the concrete ChatRepositoryImpl, so a binding known only by
     * another type will not match.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): FetchHiddenChatRoomsUseCase = FetchHiddenChatRoomsUseCase(scope.get<ChatRepositoryImpl>())
}
