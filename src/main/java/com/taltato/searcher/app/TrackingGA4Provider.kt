/*
 * Koin factory for GA4Tracking. It resolves FirebaseAnalytics and SessionManager from the calling
 * scope and hands both to provideGA4Tracking; the FirebaseAnalytics is the singleton that
 * TrackingModuleDefinition registers.
 */
package com.taltato.searcher.app

import com.google.firebase.analytics.FirebaseAnalytics
import com.taltato.searcher.account.SessionManager
import com.taltato.searcher.tracking.ga4.GA4Tracking
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object TrackingGA4Provider : Lambda<GA4Tracking>(2), Function2<Scope, ParametersHolder, GA4Tracking> {
  override fun invoke(scope: Scope, parameters: ParametersHolder): GA4Tracking {
    return provideGA4Tracking(analytics = scope.get<FirebaseAnalytics>(), sessionManager = scope.get<SessionManager>())
  }
}
