/*
 * Gives Koin a way to create an AdObserverAdListViewModel, resolving its six collaborators from
 * the Scope that Koin passes in when the view model is requested.
 */
package com.taltato.searcher.app

import com.taltato.searcher.account.SessionManager
import com.taltato.searcher.data.adData.domain.AdUseCases
import com.taltato.searcher.features.adObserverAdList.domain.FetchAdsInAdObserverUseCase
import com.taltato.searcher.features.adObserverAdList.viewmodel.AdObserverAdListViewModel
import com.taltato.searcher.features.notifications.domain.SetNotificationSeenUseCase
import com.taltato.searcher.features.similarAds.SendRecommendationEventUseCase
import com.taltato.searcher.tracking.ga4.GA4Tracking
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AdObserverAdListViewModelFactory : Function2<Scope, ParametersHolder, AdObserverAdListViewModel> {
    /**
     * Named arguments let the lookups be listed in an order that differs from the constructor's.
     * They still run top to bottom, so a missing FetchAdsInAdObserverUseCase definition fails
     * before the others are looked up.
     */
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder,
    ) = AdObserverAdListViewModel(
        fetchAdObserverAdsUseCase = scope.get<FetchAdsInAdObserverUseCase>(),
        setNotificationSeenUseCase = scope.get<SetNotificationSeenUseCase>(),
        sendRecommendationEventUseCase = scope.get<SendRecommendationEventUseCase>(),
        adUseCases = scope.get<AdUseCases>(),
        gA4Tracking = scope.get<GA4Tracking>(),
        sessionManager = scope.get<SessionManager>(),
    )
}
