/*
 * Hands Koin a MarkThreadAsNormalUseCase constructed over the scope's ThreadRepository.
 */
package com.taltato.searcher.app

internal object MarkThreadAsNormalUseCaseFactory :
    Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, com.taltato.searcher.features.chat.domain.MarkThreadAsNormalUseCase> {
    override fun invoke(
        scope: org.koin.core.scope.Scope,
        parameters: org.koin.core.parameter.ParametersHolder,
    ): com.taltato.searcher.features.chat.domain.MarkThreadAsNormalUseCase {
        // parameters is required by the Function2 signature but never passed on, and each invoke
        // builds a new use case around the default, unqualified ThreadRepository definition.
        return com.taltato.searcher.features.chat.domain.MarkThreadAsNormalUseCase(
            scope.get<com.taltato.searcher.features.chat.service.repository.ThreadRepository>(
                com.taltato.searcher.features.chat.service.repository.ThreadRepository::class,
                null,
                null,
            ),
        )
    }
}
