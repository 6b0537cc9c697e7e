/*
 * Builds an OwnAdsViewModel by resolving rating, own-ads use cases, GA4 tracking and session
 * dependencies from a Koin scope. Any parameters supplied at lookup are ignored.
 */
package com.taltato.searcher.app

import com.taltato.searcher.account.SessionManager
import com.taltato.searcher.features.ownAds.OwnAdsViewModel
import com.taltato.searcher.features.ownAds.domain.OwnAdsUseCases
import com.taltato.searcher.features.rating.RatingManager
import com.taltato.searcher.tracking.ga4.GA4Tracking

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object OwnAdsViewModelFactory: (Scope, ParametersHolder) -> OwnAdsViewModel {
    /**
     * Here the rating manager comes first and the session last, unlike the other view model
     * factories. The get calls must match this constructor's own positional order.
     */
    override operator fun invoke(scope: Scope, parameters: ParametersHolder): OwnAdsViewModel =
        OwnAdsViewModel(scope.get(RatingManager::class),
            scope.get(OwnAdsUseCases::class),
            scope.get(GA4Tracking::class),
            scope.get(SessionManager::class)
        )
}
