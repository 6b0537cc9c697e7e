/*
 * Builds a FetchPartnerDetailUseCase backed by the PartnerRepository that the Koin scope supplies,
 * so it shares whatever repository binding that scope holds.
 */
package com.taltato.searcher.app

import com.taltato.searcher.features.partner.domain.FetchPartnerDetailUseCase
import com.taltato.searcher.features.partner.service.repository.PartnerRepository

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object FetchPartnerDetailUseCaseFactory : (Scope, ParametersHolder) -> FetchPartnerDetailUseCase {
    /**
     * The null qualifier and null parameters select the default unqualified PartnerRepository
     * definition, and the caller's parameters are discarded.
     */
    override operator fun invoke(
        scope: Scope,
        parameters: ParametersHolder,
    ): FetchPartnerDetailUseCase = FetchPartnerDetailUseCase(
        scope.get(PartnerRepository::class, null, null),
    )
}
