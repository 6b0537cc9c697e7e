/*
 * Sends analytics to Firebase Analytics through the GA4TrackingService contract: a user id, a
 * user_type user property, default event parameters, custom events and screen_view events.
 * logEvent and logScreenView read SessionManager at call time. When userLoggedIn holds true and
 * userTypeForAnalytics is non-null, they add user_logged_in_type to what they send. The user
 * setters and both logging methods also write a Timber line under TAG. getToken passes its
 * callback to the getPushToken extension on the FirebaseMessaging instance.
 */
package com.taltato.searcher.tracking.ga4

import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.logEvent
import com.google.firebase.messaging.FirebaseMessaging
import com.taltato.searcher.account.SessionManager
import com.taltato.searcher.util.ext.getPushToken
import timber.log.Timber

class GA4Tracking(
    private val analytics: FirebaseAnalytics,
    private val sessionManager: SessionManager,
) : GA4TrackingService {

    companion object {
        const val TAG = "GA4Tracking"
    }

    override fun setUserTypeProperty(userType: String?) {
        Timber.tag(TAG).i("userType: $userType")
        analytics.setUserProperty("user_type", userType)
    }

    override fun setUserId(userId: String?) {
        Timber.tag(TAG).i("userId: $userId")
        analytics.setUserId(userId)
    }

    /**
     * A null userType still passes a Bundle, just an empty one with no user_logged_in_type key.
     */
    override fun setDefaultEventParameters(userType: String?) {
        analytics.setDefaultEventParameters(
            Bundle().apply { userType?.let { putString("user_logged_in_type", it) } }
        )
    }

    override fun logEvent(event: String, params: Bundle?) {
        var msg = "event:$event - $params"
        // Only an exact true adds the key, so false or an unset value counts as logged out.
        if (sessionManager.userLoggedIn.value == true) {
            sessionManager.userTypeForAnalytics?.let {
                // With null params nothing is added, and the event goes out with no parameters.
                params?.putString("user_logged_in_type", it)
                msg += " (user_logged_in_type: $it)"
            }
        }
        analytics.logEvent(event, params)
        Timber.tag(TAG).i(msg)
    }

    override fun logScreenView(screenName: String, adId: String?, bpId: Long?, paidHifi: String?) {
        var msg = "screen_view: screen_name=$screenName, screen_class=$screenName"
        // The screen name is sent as both screen_name and screen_class, and each optional value is
        // added only when non-null.
        analytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW) {
            param(FirebaseAnalytics.Param.SCREEN_NAME, screenName)
            param(FirebaseAnalytics.Param.SCREEN_CLASS, screenName)
            adId?.let { param("listing_id", it); msg += " {listing_id=$it}" }
            if (sessionManager.userLoggedIn.value == true) {
                sessionManager.userTypeForAnalytics?.let {
                    param("user_logged_in_type", it)
                    msg += " (user_logged_in_type: $it)"
                }
            }
            bpId?.let {
                // bpId goes in as a Long, matching TrackingParamBuilder.setBpId.
                param("agent_id", it)
                msg += " (agent_id: $it)"
            }
            paidHifi?.let {
                param("paid_hifi", it)
                msg += " (paid_hifi: $it)"
            }
        }
        Timber.tag(TAG).i(msg)
    }

    override fun getToken(function: (String?) -> Unit) {
        val firebaseMessaging = FirebaseMessaging.getInstance()
        firebaseMessaging.getPushToken(function)
    }

}
