/*
 * Declares the tracking calls, each with null defaults for optional arguments, that GA4Tracking
 * implements for Firebase Analytics.
 */
package com.taltato.searcher.tracking.ga4

import android.os.Bundle

interface GA4TrackingService {
    fun setUserTypeProperty(userType: String? = null)
    fun setUserId(userId: String? = null)
    fun setDefaultEventParameters(userType: String? = null)
    fun logEvent(event: String, params: Bundle? = null)
    fun logScreenView(screenName: String, adId: String? = null, bpId: Long? = null, paidHifi: String? = null)
    fun getToken(function: (String?) -> Unit)
}
