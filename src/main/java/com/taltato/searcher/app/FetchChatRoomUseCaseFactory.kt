/*
 * Koin definition function that wires FetchChatRoomUseCase to the ChatRepositoryImpl held in the
 * requesting scope.
 */
package com.taltato.searcher.app

internal object FetchChatRoomUseCaseFactory :
    Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, com.taltato.searcher.features.chat.domain.FetchChatRoomUseCase> {
    override fun invoke(
        scope: org.koin.core.scope.Scope,
        parameters: org.koin.core.parameter.ParametersHolder,
    ): com.taltato.searcher.features.chat.domain.FetchChatRoomUseCase {
        // parameters goes unread, and the nested get passes a null qualifier and null parameters,
        // so only the default ChatRepositoryImpl definition is injected.
        return com.taltato.searcher.features.chat.domain.FetchChatRoomUseCase(
            scope.get<com.taltato.searcher.features.chat.service.repository.ChatRepositoryImpl>(
                com.taltato.searcher.features.chat.service.repository.ChatRepositoryImpl::class,
                null,
                null,
            ),
        )
    }
}
