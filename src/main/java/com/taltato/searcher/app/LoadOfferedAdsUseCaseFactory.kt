/*
 * Creates LoadOfferedAdsUseCase for Koin, feeding it the HomeRepository found in the scope passed
 * to invoke.
 */
package com.taltato.searcher.app

internal object LoadOfferedAdsUseCaseFactory :
    Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, com.taltato.searcher.features.homescreen.domain.LoadOfferedAdsUseCase> {
    override fun invoke(
        scope: org.koin.core.scope.Scope,
        parameters: org.koin.core.parameter.ParametersHolder,
    ): com.taltato.searcher.features.homescreen.domain.LoadOfferedAdsUseCase {
        // HomeRepository is resolved by type alone, arguments in parameters are not forwarded, and
        // a missing definition makes get throw.
        return com.taltato.searcher.features.homescreen.domain.LoadOfferedAdsUseCase(
            scope.get<com.taltato.searcher.features.homescreen.service.repository.HomeRepository>(
                com.taltato.searcher.features.homescreen.service.repository.HomeRepository::class,
                null,
                null,
            ),
        )
    }
}
