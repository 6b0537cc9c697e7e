/*
 * Registers Firebase Analytics, Crashlytics and GA4Tracking as Koin singletons and supplies the
 * functions that configure them. GA4Tracking is built from the Analytics singleton, so it shares
 * that instance's disabled collection and denied consent.
 */
package com.taltato.searcher.app

import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.ktx.Firebase
import com.taltato.searcher.account.SessionManager
import com.taltato.searcher.tracking.ga4.GA4Tracking
import org.koin.dsl.ModuleDeclaration

val TrackingModuleDefinition: ModuleDeclaration = {
    // Firebase
    single { TrackingAnalyticsProvider(this, it) }
    single { TrackingCrashlyticsProvider(this, it) }

    single { TrackingGA4Provider(this, it) }
}

internal fun provideFirebaseAnalytics(): FirebaseAnalytics {
    // Firebase.analytics returns the app-wide instance, so the disabled collection and denied
    // consent set below apply to all code using it, not only to this singleton.
    val analytics = Firebase.analytics
    analytics.setAnalyticsCollectionEnabled(false)
    // All consent signals start out as DENIED.
    analytics.setConsent(
        mapOf(
            FirebaseAnalytics.ConsentType.AD_STORAGE to FirebaseAnalytics.ConsentStatus.DENIED,
            FirebaseAnalytics.ConsentType.ANALYTICS_STORAGE to FirebaseAnalytics.ConsentStatus.DENIED,
            FirebaseAnalytics.ConsentType.AD_PERSONALIZATION to FirebaseAnalytics.ConsentStatus.DENIED,
            FirebaseAnalytics.ConsentType.AD_USER_DATA to FirebaseAnalytics.ConsentStatus.DENIED,
        )
    )
    return analytics
}

internal fun provideCrashlytics(): FirebaseCrashlytics {
    val crashlytics = FirebaseCrashlytics.getInstance()
    // Crash reporting is switched on here regardless of the analytics consent state set in
    // provideFirebaseAnalytics.
    crashlytics.setCrashlyticsCollectionEnabled(true)
    return crashlytics
}

internal fun provideGA4Tracking(
    analytics: FirebaseAnalytics,
    sessionManager: SessionManager,
): GA4Tracking = GA4Tracking(analytics, sessionManager)
