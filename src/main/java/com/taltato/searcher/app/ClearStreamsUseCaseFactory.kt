package com.taltato.searcher.app

/**
 * Returns a new ClearStreamsUseCase on every invocation. Whether Koin caches it depends on whether
 * this is registered as single or factory.
 */
internal object ClearStreamsUseCaseFactory :
    Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, com.taltato.searcher.features.chat.domain.ClearStreamsUseCase> {
    override fun invoke(
        p1: org.koin.core.scope.Scope,
        p2: org.koin.core.parameter.ParametersHolder,
    ): com.taltato.searcher.features.chat.domain.ClearStreamsUseCase {
        return com.taltato.searcher.features.chat.domain.ClearStreamsUseCase(
            p1.get<com.taltato.searcher.features.chat.service.repository.ChatRepositoryImpl>(
                com.taltato.searcher.features.chat.service.repository.ChatRepositoryImpl::class,
                null,
                null,
            ),
        )
    }
}
