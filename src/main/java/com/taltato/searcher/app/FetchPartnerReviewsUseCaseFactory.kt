/*
 * Builds a FetchPartnerReviewsUseCase on top of the PartnerRepository resolved from the given Koin
 * scope. Lookup parameters play no part.
 */
package com.taltato.searcher.app

import com.taltato.searcher.features.partner.domain.FetchPartnerReviewsUseCase
import com.taltato.searcher.features.partner.service.repository.PartnerRepository

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object FetchPartnerReviewsUseCaseFactory : (Scope, ParametersHolder) -> FetchPartnerReviewsUseCase {
    /**
     * Passing null for both qualifier and parameters resolves the plain PartnerRepository binding,
     * and each call returns a new use case.
     */
    override operator fun invoke(
        scope: Scope,
        parameters: ParametersHolder,
    ): FetchPartnerReviewsUseCase = FetchPartnerReviewsUseCase(
        scope.get(PartnerRepository::class, null, null),
    )
}
