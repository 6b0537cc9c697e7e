package com.taltato.searcher.app

/**
 * The repository comes from the searchHistory data package, not homescreen, so this homescreen use
 * case depends on a definition registered outside its feature.
 */
internal object LoadSearchHistoryUseCaseFactory :
    Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, com.taltato.searcher.features.homescreen.domain.LoadSearchHistoryUseCase> {
    override fun invoke(
        p1: org.koin.core.scope.Scope,
        p2: org.koin.core.parameter.ParametersHolder,
    ): com.taltato.searcher.features.homescreen.domain.LoadSearchHistoryUseCase {
        return com.taltato.searcher.features.homescreen.domain.LoadSearchHistoryUseCase(
            p1.get<com.taltato.searcher.features.searchHistory.data.SearchHistoryRepository>(
                com.taltato.searcher.features.searchHistory.data.SearchHistoryRepository::class,
                null,
                null,
            ),
        )
    }
}
