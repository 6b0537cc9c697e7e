/*
 * Gives Koin a definition that produces a FetchShareContentUseCase backed by the
 * SavedAdsRepository resolved from the scope; no injection parameters are consumed.
 */
package com.taltato.searcher.app

import com.taltato.searcher.features.adSaved.domain.FetchShareContentUseCase
import com.taltato.searcher.features.adSaved.service.repository.SavedAdsRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object FetchShareContentUseCaseFactory : Function2<Scope, ParametersHolder, FetchShareContentUseCase> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): FetchShareContentUseCase = FetchShareContentUseCase(scope.get<SavedAdsRepository>())
}
