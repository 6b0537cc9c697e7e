/*
 * Creates a SearchSavingViewModel for Koin from two scope lookups, a FilterProcessorHelper and a
 * SubscribeAdObserverUseCase. Unlike the other factories here, it takes no session or tracking
 * dependency.
 */
package com.taltato.searcher.app

import com.taltato.searcher.features.adObservers.domain.SubscribeAdObserverUseCase
import com.taltato.searcher.features.filter.processor.FilterProcessorHelper
import com.taltato.searcher.features.searchSaving.SearchSavingViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SearchSavingViewModelFactory : Function2<Scope, ParametersHolder, SearchSavingViewModel> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder,
    ) = SearchSavingViewModel(
        filterHelper = scope.get<FilterProcessorHelper>(),
        subscribeAdObserverUseCase = scope.get<SubscribeAdObserverUseCase>(),
    )
}
