package com.taltato.searcher.app

/**
 * The null qualifier and null parameters select the default HomeRepository definition. Any
 * parameters passed to this factory in parameters are dropped.
 */
internal object LoadSavedAdsUseCaseFactory :
    Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, com.taltato.searcher.features.homescreen.domain.LoadSavedAdsUseCase> {
    override fun invoke(
        scope: org.koin.core.scope.Scope,
        parameters: org.koin.core.parameter.ParametersHolder,
    ): com.taltato.searcher.features.homescreen.domain.LoadSavedAdsUseCase {
        return com.taltato.searcher.features.homescreen.domain.LoadSavedAdsUseCase(
            scope.get<com.taltato.searcher.features.homescreen.service.repository.HomeRepository>(
                com.taltato.searcher.features.homescreen.service.repository.HomeRepository::class,
                null,
                null,
            ),
        )
    }
}
