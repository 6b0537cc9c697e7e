/*
 * Builds an AdDetailViewModel for Koin. The object matches Koin's definition shape, a function of
 * the resolving Scope and the call's ParametersHolder, and it pulls each of the view model's eight
 * constructor dependencies from that scope by type.
 */
package com.taltato.searcher.app

import com.taltato.searcher.account.SessionManager
import com.taltato.searcher.data.adData.domain.AdUseCases
import com.taltato.searcher.features.adDetail.viewModel.AdDetailViewModel
import com.taltato.searcher.features.adverticum.domain.GetAdvertUseCase
import com.taltato.searcher.features.moneycheck.domain.LoadCurrentStateUseCase
import com.taltato.searcher.features.notifications.domain.SetNotificationSeenUseCase
import com.taltato.searcher.features.ownAds.domain.OwnAdsUseCases
import com.taltato.searcher.features.similarAds.SendRecommendationEventUseCase
import com.taltato.searcher.tracking.ga4.GA4Tracking
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AdDetailViewModelFactory : Function2<Scope, ParametersHolder, AdDetailViewModel> {

    /**
     * Each call constructs a new view model. The scope.get lookups run in the order they are
     * written. If any of these types has no definition in the scope, Koin throws and no view model
     * is created.
     */
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder,
    ) = AdDetailViewModel(
        sessionManager = scope.get<SessionManager>(),
        gA4Tracking = scope.get<GA4Tracking>(),
        setNotificationSeenUseCase = scope.get<SetNotificationSeenUseCase>(),
        adUseCases = scope.get<AdUseCases>(),
        getAdvertUseCase = scope.get<GetAdvertUseCase>(),
        loadCurrentStateUseCase = scope.get<LoadCurrentStateUseCase>(),
        ownAdsUseCases = scope.get<OwnAdsUseCases>(),
        sendRecommendationEventUseCase = scope.get<SendRecommendationEventUseCase>(),
    )
}
