/*
 * Builds a FetchPartnerListUseCase from the scope's PartnerRepository and has the same form as the
 * other partner use case factories.
 */
package com.taltato.searcher.app

import com.taltato.searcher.features.partner.domain.FetchPartnerListUseCase
import com.taltato.searcher.features.partner.service.repository.PartnerRepository

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object FetchPartnerListUseCaseFactory : (Scope, ParametersHolder) -> FetchPartnerListUseCase {
    /**
     * Resolves the PartnerRepository with no qualifier or parameters, and get throws if the scope
     * has no such definition.
     */
    override operator fun invoke(
        scope: Scope,
        parameters: ParametersHolder,
    ): FetchPartnerListUseCase = FetchPartnerListUseCase(
        scope.get(PartnerRepository::class, null, null),
    )
}
