/*
 * Supplies Koin with a ClearStreamsUseCase built around the chat repository resolved from the
 * calling scope.
 */
package com.taltato.searcher.app

internal object ClearStreamsUseCaseFactory :
    Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, com.taltato.searcher.features.chat.domain.ClearStreamsUseCase> {
    override fun invoke(
        scope: org.koin.core.scope.Scope,
        parameters: org.koin.core.parameter.ParametersHolder,
    ): com.taltato.searcher.features.chat.domain.ClearStreamsUseCase {
        // A new use case is constructed on every invoke, and the unqualified lookup by
        // ChatRepositoryImpl throws if that class has no definition.
        return com.taltato.searcher.features.chat.domain.ClearStreamsUseCase(
            scope.get<com.taltato.searcher.features.chat.service.repository.ChatRepositoryImpl>(
                com.taltato.searcher.features.chat.service.repository.ChatRepositoryImpl::class,
                null,
                null,
            ),
        )
    }
}
