/*
 * Acts as a Koin definition that creates a FetchAutoSuggestsUseCase around the scope's
 * AutoSuggestRepository, without reading the parameters holder.
 */
package com.taltato.searcher.app

import com.taltato.searcher.features.autosuggest.domain.FetchAutoSuggestsUseCase
import com.taltato.searcher.features.autosuggest.service.repository.AutoSuggestRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object FetchAutoSuggestsUseCaseFactory : Function2<Scope, ParametersHolder, FetchAutoSuggestsUseCase> {
    /**
     * If no AutoSuggestRepository is visible from this scope, Koin's get throws and no use case is
     * built.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): FetchAutoSuggestsUseCase = FetchAutoSuggestsUseCase(scope.get<AutoSuggestRepository>())
}
