package com.taltato.searcher.app

/**
 * ConnectionUseCase gets ChatRepositoryImpl directly. The lookup is keyed on that class alone,
 * with no qualifier and no parameters forwarded from p2.
 */
internal object ConnectionUseCaseFactory :
    Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, com.taltato.searcher.features.chat.domain.ConnectionUseCase> {
    override fun invoke(
        p1: org.koin.core.scope.Scope,
        p2: org.koin.core.parameter.ParametersHolder,
    ): com.taltato.searcher.features.chat.domain.ConnectionUseCase {
        return com.taltato.searcher.features.chat.domain.ConnectionUseCase(
            p1.get<com.taltato.searcher.features.chat.service.repository.ChatRepositoryImpl>(
                com.taltato.searcher.features.chat.service.repository.ChatRepositoryImpl::class,
                null,
                null,
            ),
        )
    }
}
