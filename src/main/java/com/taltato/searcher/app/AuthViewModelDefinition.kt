/*
 * Builds an AuthViewModel by resolving the session manager and GA4 tracking from the given Koin
 * scope and passing them to the constructor in that order.
 */
package com.taltato.searcher.app

import com.taltato.searcher.account.SessionManager
import com.taltato.searcher.features.authentication.ui.viewmodel.AuthViewModel
import com.taltato.searcher.tracking.ga4.GA4Tracking
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AuthViewModelDefinition {
    operator fun invoke(scope: Scope, parameters: ParametersHolder): AuthViewModel {
        return AuthViewModel(
            scope.get<SessionManager>(),
            scope.get<GA4Tracking>(),
        )
    }
}
