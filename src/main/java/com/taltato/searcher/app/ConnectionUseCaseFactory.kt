package com.taltato.searcher.app

/**
 * ConnectionUseCase gets ChatRepositoryImpl directly. The lookup is keyed on that class alone,
 * with no qualifier and no parameters forwarded from parameters.
 */
internal object ConnectionUseCaseFactory :
    Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, com.taltato.searcher.features.chat.domain.ConnectionUseCase> {
    override fun invoke(
        scope: org.koin.core.scope.Scope,
        parameters: org.koin.core.parameter.ParametersHolder,
    ): com.taltato.searcher.features.chat.domain.ConnectionUseCase {
        return com.taltato.searcher.features.chat.domain.ConnectionUseCase(
            scope.get<com.taltato.searcher.features.chat.service.repository.ChatRepositoryImpl>(
                com.taltato.searcher.features.chat.service.repository.ChatRepositoryImpl::class,
                null,
                null,
            ),
        )
    }
}
