package com.taltato.searcher.app

/**
 * Resolves MoneyCheckRepository from scope. Parameters in parameters are not forwarded, so this use case
 * cannot receive arguments given at the call site.
 */
internal object LoadCurrentStateUseCaseFactory :
    Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, com.taltato.searcher.features.moneycheck.domain.LoadCurrentStateUseCase> {
    override fun invoke(
        scope: org.koin.core.scope.Scope,
        parameters: org.koin.core.parameter.ParametersHolder,
    ): com.taltato.searcher.features.moneycheck.domain.LoadCurrentStateUseCase {
        return com.taltato.searcher.features.moneycheck.domain.LoadCurrentStateUseCase(
            scope.get<com.taltato.searcher.features.moneycheck.service.repository.MoneyCheckRepository>(
                com.taltato.searcher.features.moneycheck.service.repository.MoneyCheckRepository::class,
                null,
                null,
            ),
        )
    }
}
