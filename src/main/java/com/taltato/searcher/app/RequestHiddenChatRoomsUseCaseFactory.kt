/*
 * Creates a RequestHiddenChatRoomsUseCase for Koin, injecting the chat repository resolved from
 * the scope and ignoring parameters.
 */
package com.taltato.searcher.app

import com.taltato.searcher.features.chat.domain.RequestHiddenChatRoomsUseCase
import com.taltato.searcher.features.chat.service.repository.ChatRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object RequestHiddenChatRoomsUseCaseFactory : Function2<Scope, ParametersHolder, RequestHiddenChatRoomsUseCase> {
    /**
     * Resolution uses ChatRepositoryImpl itself, and Koin's get throws if no definition is found
     * under that type.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): RequestHiddenChatRoomsUseCase = RequestHiddenChatRoomsUseCase(scope.get<ChatRepositoryImpl>())
}
