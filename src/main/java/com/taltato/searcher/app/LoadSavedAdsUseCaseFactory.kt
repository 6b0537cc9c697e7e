package com.taltato.searcher.app

/**
 * The null qualifier and null parameters select the default HomeRepository definition. Any
 * parameters passed to this factory in p2 are dropped.
 */
internal object LoadSavedAdsUseCaseFactory :
    Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, com.taltato.searcher.features.homescreen.domain.LoadSavedAdsUseCase> {
    override fun invoke(
        p1: org.koin.core.scope.Scope,
        p2: org.koin.core.parameter.ParametersHolder,
    ): com.taltato.searcher.features.homescreen.domain.LoadSavedAdsUseCase {
        return com.taltato.searcher.features.homescreen.domain.LoadSavedAdsUseCase(
            p1.get<com.taltato.searcher.features.homescreen.service.repository.HomeRepository>(
                com.taltato.searcher.features.homescreen.service.repository.HomeRepository::class,
                null,
                null,
            ),
        )
    }
}
