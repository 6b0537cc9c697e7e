/*
 * Builds a RequestCreateChatRoomUseCase for Koin from the scope's chat repository and discards the
 * parameters holder.
 */
package com.taltato.searcher.app

import com.taltato.searcher.features.chat.domain.RequestCreateChatRoomUseCase
import com.taltato.searcher.features.chat.service.repository.ChatRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object RequestCreateChatRoomUseCaseFactory : Function2<Scope, ParametersHolder, RequestCreateChatRoomUseCase> {
    /**
     * The lookup is by the concrete ChatRepositoryImpl type, so the repository has to be
     * registered or bound under that exact type.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): RequestCreateChatRoomUseCase = RequestCreateChatRoomUseCase(scope.get<ChatRepositoryImpl>())
}
