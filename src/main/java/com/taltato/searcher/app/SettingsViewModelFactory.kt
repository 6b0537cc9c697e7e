/*
 * Creates a SettingsViewModel for Koin from only the SessionManager and GA4Tracking that the
 * passed Scope resolves. If either lookup has no matching definition, Koin throws instead of
 * building the view model.
 */
package com.taltato.searcher.app

import com.taltato.searcher.account.SessionManager
import com.taltato.searcher.features.settings.SettingsViewModel
import com.taltato.searcher.tracking.ga4.GA4Tracking
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SettingsViewModelFactory : Function2<Scope, ParametersHolder, SettingsViewModel> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder,
    ) = SettingsViewModel(
        sessionManager = scope.get<SessionManager>(),
        gA4Tracking = scope.get<GA4Tracking>(),
    )
}
