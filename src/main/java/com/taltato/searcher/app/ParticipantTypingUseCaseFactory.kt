package com.taltato.searcher.app

/**
 * ParticipantTypingUseCase takes only the chat repository. parameters is unused, so any parametersOf
 * arguments given at the call site have no effect.
 */
internal object ParticipantTypingUseCaseFactory :
    Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, com.taltato.searcher.features.chat.domain.ParticipantTypingUseCase> {
    override fun invoke(
        scope: org.koin.core.scope.Scope,
        parameters: org.koin.core.parameter.ParametersHolder,
    ): com.taltato.searcher.features.chat.domain.ParticipantTypingUseCase {
        return com.taltato.searcher.features.chat.domain.ParticipantTypingUseCase(
            scope.get<com.taltato.searcher.features.chat.service.repository.ChatRepositoryImpl>(
                com.taltato.searcher.features.chat.service.repository.ChatRepositoryImpl::class,
                null,
                null,
            ),
        )
    }
}
