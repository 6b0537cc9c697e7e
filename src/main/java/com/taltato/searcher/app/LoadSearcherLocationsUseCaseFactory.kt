package com.taltato.searcher.app

/**
 * This matches Koin's definition shape Scope.(ParametersHolder) -> T. ConfigRepository is resolved
 * through scope, the scope Koin passes in when building.
 */
internal object LoadSearcherLocationsUseCaseFactory :
    Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, com.taltato.searcher.config.domain.LoadSearcherLocationsUseCase> {
    override fun invoke(
        scope: org.koin.core.scope.Scope,
        parameters: org.koin.core.parameter.ParametersHolder,
    ): com.taltato.searcher.config.domain.LoadSearcherLocationsUseCase {
        return com.taltato.searcher.config.domain.LoadSearcherLocationsUseCase(
            scope.get<com.taltato.searcher.config.service.repository.ConfigRepository>(
                com.taltato.searcher.config.service.repository.ConfigRepository::class,
                null,
                null,
            ),
        )
    }
}
