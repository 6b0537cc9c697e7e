/*
 * Builds a SendRecommendationEventUseCase from the RecommendationRepository in the Koin scope,
 * ignoring lookup parameters.
 */
package com.taltato.searcher.app

import com.taltato.searcher.features.similarAds.RecommendationRepository
import com.taltato.searcher.features.similarAds.SendRecommendationEventUseCase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object SendRecommendationEventUseCaseFactory : (Scope, ParametersHolder) -> SendRecommendationEventUseCase {
    /**
     * This uses the shorter get overload, which also resolves the unqualified definition, and each
     * call creates a new use case.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): SendRecommendationEventUseCase =
        SendRecommendationEventUseCase(scope.get(RecommendationRepository::class))
}
