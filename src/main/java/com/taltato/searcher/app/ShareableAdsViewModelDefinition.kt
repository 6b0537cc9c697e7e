/*
 * Builds a ShareableAdsViewModel by resolving the shareable-ads fetch use case and GA4 tracking
 * from the Koin scope in constructor order. Each call returns a new view model instance.
 */
package com.taltato.searcher.app

import com.taltato.searcher.features.adSaved.domain.FetchShareableAdsUseCase
import com.taltato.searcher.features.share.ShareableAdsViewModel
import com.taltato.searcher.tracking.ga4.GA4Tracking
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ShareableAdsViewModelDefinition {
    operator fun invoke(scope: Scope, parameters: ParametersHolder): ShareableAdsViewModel {
        return ShareableAdsViewModel(
            scope.get<FetchShareableAdsUseCase>(),
            scope.get<GA4Tracking>(),
        )
    }
}
