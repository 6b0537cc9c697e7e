/*
 * Builds a FetchAssignmentsUseCase whose only dependency, a PartnerRepository, comes from the Koin
 * scope.
 */
package com.taltato.searcher.app

import com.taltato.searcher.features.partner.domain.FetchAssignmentsUseCase
import com.taltato.searcher.features.partner.service.repository.PartnerRepository

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object FetchAssignmentsUseCaseFactory : (Scope, ParametersHolder) -> FetchAssignmentsUseCase {
    /**
     * The two nulls mean no qualifier and no injection parameters, so the unqualified
     * PartnerRepository definition is used.
     */
    override operator fun invoke(
        scope: Scope,
        parameters: ParametersHolder,
    ): FetchAssignmentsUseCase = FetchAssignmentsUseCase(
        scope.get(PartnerRepository::class, null, null),
    )
}
