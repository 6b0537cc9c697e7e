/*
 * Builds a HomeViewModel by resolving fourteen dependencies from the Koin scope. They are the
 * session manager, FilterProcessor and FilterReverseProcessor, the search URL processor, and
 * loaders for partners, search history, saved ads, saved searches, offered ads and news. The rest
 * are history removal, ad use cases, GA4 tracking and recommendation event sending.
 */
package com.taltato.searcher.app

import com.taltato.searcher.account.SessionManager
import com.taltato.searcher.data.adData.domain.AdUseCases
import com.taltato.searcher.features.filter.FilterReverseProcessor
import com.taltato.searcher.features.filter.processor.FilterProcessor
import com.taltato.searcher.features.filter.processor.SearchUrlProcessor
import com.taltato.searcher.features.homescreen.domain.LoadNewsUseCase
import com.taltato.searcher.features.homescreen.domain.LoadOfferedAdsUseCase
import com.taltato.searcher.features.homescreen.domain.LoadSavedAdsUseCase
import com.taltato.searcher.features.homescreen.domain.LoadSavedSearchesUseCase
import com.taltato.searcher.features.homescreen.domain.LoadSearchHistoryUseCase
import com.taltato.searcher.features.homescreen.domain.RemoveSearchHistoryUseCase
import com.taltato.searcher.features.homescreen.ui.viewmodel.HomeViewModel
import com.taltato.searcher.features.partner.domain.FetchPartnerListUseCase
import com.taltato.searcher.features.similarAds.SendRecommendationEventUseCase
import com.taltato.searcher.tracking.ga4.GA4Tracking
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object HomeViewModelDefinition {
    operator fun invoke(scope: Scope, parameters: ParametersHolder): HomeViewModel {
        // Each get is evaluated left to right before the constructor runs, so a missing definition
        // for any of the fourteen types throws and no partly built HomeViewModel is returned.
        // Adding a constructor parameter needs a matching get at the same position.
        return HomeViewModel(
            scope.get<SessionManager>(),
            scope.get<FilterReverseProcessor>(),
            scope.get<FetchPartnerListUseCase>(),
            scope.get<LoadSearchHistoryUseCase>(),
            scope.get<LoadSavedAdsUseCase>(),
            scope.get<LoadSavedSearchesUseCase>(),
            scope.get<LoadOfferedAdsUseCase>(),
            scope.get<RemoveSearchHistoryUseCase>(),
            scope.get<LoadNewsUseCase>(),
            scope.get<AdUseCases>(),
            scope.get<FilterProcessor>(),
            scope.get<SearchUrlProcessor>(),
            scope.get<GA4Tracking>(),
            scope.get<SendRecommendationEventUseCase>(),
        )
    }
}
