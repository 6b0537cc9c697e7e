package com.taltato.searcher.app

/**
 * Koin definition for RequestChatRoomsUseCase. parameters is ignored, and the repository is looked up by
 * the concrete ChatRepositoryImpl class, not by an interface.
 */
internal object RequestChatRoomsUseCaseFactory :
    Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, com.taltato.searcher.features.chat.domain.RequestChatRoomsUseCase> {
    override fun invoke(
        scope: org.koin.core.scope.Scope,
        parameters: org.koin.core.parameter.ParametersHolder,
    ): com.taltato.searcher.features.chat.domain.RequestChatRoomsUseCase {
        return com.taltato.searcher.features.chat.domain.RequestChatRoomsUseCase(
            scope.get<com.taltato.searcher.features.chat.service.repository.ChatRepositoryImpl>(
                com.taltato.searcher.features.chat.service.repository.ChatRepositoryImpl::class,
                null,
                null,
            ),
        )
    }
}
