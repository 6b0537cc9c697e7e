package com.taltato.searcher.account

import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.test.core.app.ActivityScenario
import com.taltato.searcher.AppHost
import com.taltato.searcher.app.TaltatoActivity
import com.taltato.searcher.settings.SettingsManager
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import net.openid.appauth.AuthorizationManagementActivity
import net.openid.appauth.RedirectUriReceiverActivity
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowActivity

/** The browser step of sign-out, played as AppHost.signIn plays sign-in's. */
object SignOutHost {

    /** Lets the app run until the condition holds, for up to about 20 s. */
    fun until(compose: ComposeTestRule, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!condition() && System.currentTimeMillis() < end) {
            AppHost.idle(200)
            compose.mainClock.advanceTimeBy(200)
        }
        check(condition()) { "condition not reached" }
    }

    /**
     * Waits for the end-session request the app starts for a result, opens the stand-in's
     * end-session page from it as the browser would, and hands the redirect back to the app.
     */
    fun endSession(compose: ComposeTestRule, scenario: ActivityScenario<TaltatoActivity>) {
        lateinit var activity: TaltatoActivity
        scenario.onActivity { activity = it }
        // Earlier starts (the sign-in's hand-back) may wait in the queue before the request.
        var request: ShadowActivity.IntentForResult? = null
        until(compose) {
            while (request == null) {
                val next = shadowOf(activity).nextStartedActivityForResult ?: break
                if (next.intent.hasExtra("authIntent")) request = next
            }
            request != null
        }
        val started = request!!
        val management = Robolectric.buildActivity(AuthorizationManagementActivity::class.java, started.intent).setup()
        val page = shadowOf(management.get()).nextStartedActivity.data.toString()
        val connection = URL(page).openConnection() as HttpURLConnection
        connection.instanceFollowRedirects = false
        val location = connection.getHeaderField("Location")
        val redirect = Robolectric.buildActivity(
            RedirectUriReceiverActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse(location))
        ).create()
        management.newIntent(shadowOf(redirect.get()).nextStartedActivity).resume()
        val done = shadowOf(management.get())
        shadowOf(activity).receiveResult(started.intent, done.resultCode, done.resultIntent)
        AppHost.idle()
    }

    /** The stand-in's status for the user-info request with the access token. */
    fun userInfoStatus(token: String): Int {
        val base = System.getProperty("searcher.stub")!!
        val c = URL("$base/auth/userinfo").openConnection() as HttpURLConnection
        c.setRequestProperty("Authorization", "Bearer $token")
        return c.responseCode
    }

    /** The user signs out on the sign-in service's own page elsewhere: the stand-in ends the session of the ID token. */
    fun endSessionElsewhere(idToken: String) {
        val c = URL(SettingsManager.getLogoutUrl() + "?id_token_hint=" + URLEncoder.encode(idToken, "UTF-8")).openConnection() as HttpURLConnection
        check(c.responseCode == 200)
    }
}
