package com.taltato.searcher.settings

import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performClick
import com.taltato.searcher.AppHost
import com.taltato.searcher.AppRunner
import com.taltato.searcher.R
import com.taltato.searcher.account.SessionManager
import com.taltato.searcher.more.Steps
import com.taltato.searcher.more.Steps.tap
import java.net.HttpURLConnection
import java.net.URL
import net.openid.appauth.AuthorizationManagementActivity
import net.openid.appauth.RedirectUriReceiverActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(AppRunner::class)
class LogoutTest {

    companion object {
        @BeforeClass @JvmStatic
        fun server() = AppHost.startServer()
    }

    @get:Rule(order = 0)
    val endApp = Steps.endAppRule()

    @get:Rule(order = 1)
    val compose = createEmptyComposeRule()

    @Test
    fun logoutFromSettingsEndsTheSession() {
        AppHost.launch().use { scenario ->
            AppHost.signIn(compose, scenario, "bela")
            Steps.tab(scenario, R.id.nav_profile)
            compose.tap(Steps.text(R.string.settings))
            compose.tap(Steps.text(R.string.nav_logout))
            compose.onAllNodesWithText(Steps.text(R.string.nav_logout)).filter(hasClickAction()).onLast().performClick()

            // The browser step of AppAuth's end-session request, as in AppHost.signIn.
            var activity: android.app.Activity? = null
            scenario.onActivity { activity = it }
            repeat(100) { if (shadowOf(activity).peekNextStartedActivityForResult() == null) AppHost.idle(50) }
            val request = shadowOf(activity).nextStartedActivityForResult
            val management = Robolectric.buildActivity(AuthorizationManagementActivity::class.java, request.intent).setup()
            val page = shadowOf(management.get()).nextStartedActivity.data.toString()
            val connection = URL(page).openConnection() as HttpURLConnection
            connection.instanceFollowRedirects = false
            val redirect = Robolectric.buildActivity(
                RedirectUriReceiverActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse(connection.getHeaderField("Location")))
            ).create()
            management.newIntent(shadowOf(redirect.get()).nextStartedActivity).resume()
            val done = shadowOf(management.get())
            shadowOf(activity).receiveResult(request.intent, done.resultCode, done.resultIntent)
            AppHost.idle()

            val session = GlobalContext.get().get<SessionManager>()
            assertFalse(session.isLoggedIn())
            assertNull(session.userName)
            assertEquals(Steps.text(R.string.successful_logout), ShadowToast.getTextOfLatestToast())
        }
    }
}
