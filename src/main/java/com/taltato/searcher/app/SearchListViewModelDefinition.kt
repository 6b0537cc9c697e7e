/*
 * Assembles a SearchListViewModel for Koin from ten scope-resolved dependencies, among them
 * search, partner list, advert lookup, ad-observer subscription check, filter helper and
 * connection use cases.
 */
package com.taltato.searcher.app

import com.taltato.searcher.features.search.ui.SearchListViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin definition that builds [SearchListViewModel] from the scope's dependencies.
 */
internal object SearchListViewModelDefinition : (Scope, ParametersHolder) -> SearchListViewModel {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): SearchListViewModel {
        // Every one of the ten types must be resolvable from the invoking scope, since scope.get()
        // infers each type from its named parameter.
        return SearchListViewModel(
            sessionManager = scope.get(),
            adUseCases = scope.get(),
            gA4Tracking = scope.get(),
            searchInAdsUseCase = scope.get(),
            fetchPartnerListUseCase = scope.get(),
            getAdvertUseCase = scope.get(),
            checkAdObserverSubscriptionUseCase = scope.get(),
            filterProcessorHelper = scope.get(),
            connectionUseCase = scope.get(),
            sendRecommendationEventUseCase = scope.get(),
        )
    }
}
