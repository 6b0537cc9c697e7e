/*
 * Koin factory for FirebaseCrashlytics. It takes nothing from the scope and returns the shared
 * Crashlytics instance from provideCrashlytics, with crash collection switched on.
 */
package com.taltato.searcher.app

import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object TrackingCrashlyticsProvider : Lambda<FirebaseCrashlytics>(2), Function2<Scope, ParametersHolder, FirebaseCrashlytics> {
  override fun invoke(scope: Scope, parameters: ParametersHolder): FirebaseCrashlytics {
    return provideCrashlytics()
  }
}
