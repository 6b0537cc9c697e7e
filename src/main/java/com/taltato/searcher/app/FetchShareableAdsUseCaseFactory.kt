/*
 * Builds a FetchShareableAdsUseCase by resolving a SavedAdsRepository from the Koin scope and
 * passing it to the constructor.
 */
package com.taltato.searcher.app

import com.taltato.searcher.features.adSaved.domain.FetchShareableAdsUseCase
import com.taltato.searcher.features.adSaved.service.repository.SavedAdsRepository

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object FetchShareableAdsUseCaseFactory : (Scope, ParametersHolder) -> FetchShareableAdsUseCase {
    /**
     * With the qualifier and parameters both null, only the unqualified SavedAdsRepository
     * definition can satisfy this lookup, and the incoming parameters are ignored.
     */
    override operator fun invoke(
        scope: Scope,
        parameters: ParametersHolder,
    ): FetchShareableAdsUseCase = FetchShareableAdsUseCase(
        scope.get(SavedAdsRepository::class, null, null),
    )
}
