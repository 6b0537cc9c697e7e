/*
 * Koin definition that creates RemoveSearchHistoryUseCase over the SearchHistoryRepository from
 * the given scope.
 */
package com.taltato.searcher.app

internal object RemoveSearchHistoryUseCaseFactory :
    Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, com.taltato.searcher.features.homescreen.domain.RemoveSearchHistoryUseCase> {
    override fun invoke(
        scope: org.koin.core.scope.Scope,
        parameters: org.koin.core.parameter.ParametersHolder,
    ): com.taltato.searcher.features.homescreen.domain.RemoveSearchHistoryUseCase {
        // It resolves the same SearchHistoryRepository type as the load-history factory, so both
        // use cases get whatever instance Koin's definition for that type provides, and parameters
        // is not forwarded.
        return com.taltato.searcher.features.homescreen.domain.RemoveSearchHistoryUseCase(
            scope.get<com.taltato.searcher.features.searchHistory.data.SearchHistoryRepository>(
                com.taltato.searcher.features.searchHistory.data.SearchHistoryRepository::class,
                null,
                null,
            ),
        )
    }
}
