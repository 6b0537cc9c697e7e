/*
 * Once the Usercentrics SDK reports ready, opens its consent banner directly at the second layer,
 * using settings built for the current dark-mode preference. The consents the user chose are then
 * applied, and a null response passes null consents. Readiness errors are logged through Timber
 * and recorded in Crashlytics.
 */
package com.taltato.searcher.features.settings

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.taltato.searcher.consent.ConsentManager
import com.taltato.searcher.settings.SettingsManager
import com.usercentrics.sdk.Usercentrics
import com.usercentrics.sdk.UsercentricsBanner
import timber.log.Timber

class PolicyConsentBannerClick(private val fragment: SettingsFragmentC) : Function0<Unit> {
  override fun invoke() {
    Usercentrics.isReady(
      { status ->
        UsercentricsBanner(
            fragment.requireContext(),
            ConsentManager.getConsentSettings(SettingsManager.isDarkMode(), true)
        ).showSecondLayer { response ->
          ConsentManager.applyConsent(response?.consents)
        }
      },
      { error ->
        Timber.e("UserCentricsError: ${error.fillInStackTrace()}")
        FirebaseCrashlytics.getInstance().recordException(error.fillInStackTrace())
      },
    )
  }
}
