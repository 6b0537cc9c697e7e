/*
 * Produces LoadSearchHistoryUseCase for Koin by pulling SearchHistoryRepository out of the
 * supplied scope.
 */
package com.taltato.searcher.app

internal object LoadSearchHistoryUseCaseFactory :
    Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, com.taltato.searcher.features.homescreen.domain.LoadSearchHistoryUseCase> {
    override fun invoke(
        scope: org.koin.core.scope.Scope,
        parameters: org.koin.core.parameter.ParametersHolder,
    ): com.taltato.searcher.features.homescreen.domain.LoadSearchHistoryUseCase {
        // The dependency is SearchHistoryRepository from the searchHistory data package rather
        // than HomeRepository, though the use case lives in homescreen; the lookup uses no
        // qualifier and ignores parameters.
        return com.taltato.searcher.features.homescreen.domain.LoadSearchHistoryUseCase(
            scope.get<com.taltato.searcher.features.searchHistory.data.SearchHistoryRepository>(
                com.taltato.searcher.features.searchHistory.data.SearchHistoryRepository::class,
                null,
                null,
            ),
        )
    }
}
