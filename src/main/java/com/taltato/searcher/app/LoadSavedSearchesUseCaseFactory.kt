/*
 * Factory object Koin calls to produce LoadSavedSearchesUseCase, using the scope argument to
 * locate its HomeRepository.
 */
package com.taltato.searcher.app

internal object LoadSavedSearchesUseCaseFactory :
    Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, com.taltato.searcher.features.homescreen.domain.LoadSavedSearchesUseCase> {
    override fun invoke(
        scope: org.koin.core.scope.Scope,
        parameters: org.koin.core.parameter.ParametersHolder,
    ): com.taltato.searcher.features.homescreen.domain.LoadSavedSearchesUseCase {
        // The repository comes from the scope argument, so scoped definitions visible there apply,
        // and nothing from parameters reaches the constructor.
        return com.taltato.searcher.features.homescreen.domain.LoadSavedSearchesUseCase(
            scope.get<com.taltato.searcher.features.homescreen.service.repository.HomeRepository>(
                com.taltato.searcher.features.homescreen.service.repository.HomeRepository::class,
                null,
                null,
            ),
        )
    }
}
