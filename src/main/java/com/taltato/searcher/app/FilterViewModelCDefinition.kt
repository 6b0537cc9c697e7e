/*
 * Builds a FilterViewModelC by resolving nine dependencies from the Koin scope: the filter, search
 * history and search URL processors, the search config and location loaders, the history
 * repository, auto-suggest fetching, ad use cases and GA4 tracking.
 */
package com.taltato.searcher.app

import com.taltato.searcher.config.domain.LoadSearchConfigUseCase
import com.taltato.searcher.config.domain.LoadSearcherLocationsUseCase
import com.taltato.searcher.data.adData.domain.AdUseCases
import com.taltato.searcher.features.autosuggest.domain.FetchAutoSuggestsUseCase
import com.taltato.searcher.features.filter.processor.FilterProcessor
import com.taltato.searcher.features.filter.processor.SearchHistoryProcessor
import com.taltato.searcher.features.filter.processor.SearchUrlProcessor
import com.taltato.searcher.features.filter.viewmodel.FilterViewModelC
import com.taltato.searcher.features.searchHistory.data.SearchHistoryRepository
import com.taltato.searcher.tracking.ga4.GA4Tracking
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object FilterViewModelCDefinition {
    operator fun invoke(scope: Scope, parameters: ParametersHolder): FilterViewModelC {
        // Arguments are positional, so these get calls must follow the constructor's parameter
        // order. They are evaluated left to right before the constructor runs, and a type with no
        // definition makes get throw, so no view model is built.
        return FilterViewModelC(
            scope.get<FilterProcessor>(),
            scope.get<SearchHistoryProcessor>(),
            scope.get<SearchUrlProcessor>(),
            scope.get<LoadSearchConfigUseCase>(),
            scope.get<SearchHistoryRepository>(),
            scope.get<FetchAutoSuggestsUseCase>(),
            scope.get<LoadSearcherLocationsUseCase>(),
            scope.get<AdUseCases>(),
            scope.get<GA4Tracking>(),
        )
    }
}
