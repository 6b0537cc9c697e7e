/*
 * Builds a LoadSearchConfigUseCase from the ConfigRepository registered in the supplied Koin
 * scope.
 */
package com.taltato.searcher.app

import com.taltato.searcher.config.domain.LoadSearchConfigUseCase
import com.taltato.searcher.config.service.repository.ConfigRepository

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object LoadSearchConfigUseCaseFactory : (Scope, ParametersHolder) -> LoadSearchConfigUseCase {
    /**
     * The two nulls request the unqualified ConfigRepository without parameters, and a missing
     * definition makes get throw.
     */
    override operator fun invoke(
        scope: Scope,
        parameters: ParametersHolder,
    ): LoadSearchConfigUseCase = LoadSearchConfigUseCase(
        scope.get(ConfigRepository::class, null, null),
    )
}
