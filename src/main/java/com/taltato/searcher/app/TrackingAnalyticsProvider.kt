/*
 * Koin factory for FirebaseAnalytics that ignores scope and parameters. It returns
 * provideFirebaseAnalytics's result: the shared instance with collection switched off and all
 * consent denied.
 */
package com.taltato.searcher.app

import com.google.firebase.analytics.FirebaseAnalytics
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object TrackingAnalyticsProvider : Lambda<FirebaseAnalytics>(2), Function2<Scope, ParametersHolder, FirebaseAnalytics> {
  override fun invoke(scope: Scope, parameters: ParametersHolder): FirebaseAnalytics {
    return provideFirebaseAnalytics()
  }
}
