/*
 * Builds a HiddenAdsViewModel from the Koin scope, passing ad use cases, GA4 tracking and the
 * session manager in constructor order. If any of the three has no definition, get throws and
 * nothing is returned.
 */
package com.taltato.searcher.app

import com.taltato.searcher.account.SessionManager
import com.taltato.searcher.data.adData.domain.AdUseCases
import com.taltato.searcher.features.hiddenads.HiddenAdsViewModel
import com.taltato.searcher.tracking.ga4.GA4Tracking
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object HiddenAdsViewModelDefinition {
    operator fun invoke(scope: Scope, parameters: ParametersHolder): HiddenAdsViewModel {
        return HiddenAdsViewModel(
            scope.get<AdUseCases>(),
            scope.get<GA4Tracking>(),
            scope.get<SessionManager>(),
        )
    }
}
