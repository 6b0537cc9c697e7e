/*
 * Drives sign-out through the settings screen's confirmation dialog and the browser round trip
 * played by SignOutHost. It then checks that the session, user id and profile are cleared and that
 * the stub server refuses the old access token. A second test cancels the dialog, then ends the
 * session on the server's side. The app's next request must then sign the user out with the
 * session-expired toast. The shown() helper polls Compose semantics without failing, so it can
 * serve as a wait condition.
 */
package com.taltato.searcher.account

import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.performClick
import com.taltato.searcher.AppHost
import com.taltato.searcher.AppRunner
import com.taltato.searcher.R
import com.taltato.searcher.more.Steps
import com.taltato.searcher.more.Steps.tap
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.shadows.ShadowToast

@RunWith(AppRunner::class)
class SignOutTest {

    companion object {
        @BeforeClass @JvmStatic
        fun server() = AppHost.startServer()
    }

    /**
     * Order 0 puts this rule outside the compose rule, so it wraps the whole compose setup and
     * teardown.
     */
    @get:Rule(order = 0)
    val endApp = Steps.endAppRule()

    @get:Rule(order = 1)
    val compose = createEmptyComposeRule()

    /**
     * Searches the unmerged tree, and returns false instead of failing when no node matches.
     */
    private fun shown(text: String) = compose.onAllNodes(hasText(text), true).fetchSemanticsNodes().isNotEmpty()

    @Test
    fun signOutFromSettingsEndsTheSession() {
        AppHost.launch().use { scenario ->
            AppHost.signIn(compose, scenario, "anna")
            val session = GlobalContext.get().get<SessionManager>()
            // Read before signing out, because the session no longer holds it afterwards.
            val token = session.accessToken!!
            Steps.tab(scenario, R.id.nav_profile)
            compose.tap(Steps.text(R.string.settings))
            compose.tap(Steps.text(R.string.nav_logout))
            SignOutHost.until(compose) { shown(Steps.text(R.string.sure_log_out_message)) }
            // The settings row and the dialog button share the logout text, so the dialog ancestor
            // picks the button.
            compose.onNode(hasClickAction() and hasText(Steps.text(R.string.nav_logout)) and hasAnyAncestor(isDialog()))
                .performClick()

            // The app waits for an end-session result, so the browser step must be played before
            // anything else can change.
            SignOutHost.endSession(compose, scenario)
            // Both conditions are needed: the session clears before the logout row leaves the
            // screen.
            SignOutHost.until(compose) { !session.isLoggedIn() && !shown(Steps.text(R.string.nav_logout)) }
            assertEquals(Steps.text(R.string.successful_logout), ShadowToast.getTextOfLatestToast())
            assertNull(session.userId)
            // The signed-out app keeps nothing of the user's profile.
            assertNull(session.getUser())
            // Sign-out leaves the user on the settings screen.
            assertEquals(R.id.settings, Steps.destination(scenario))
            // The stand-in ended the session: the old token is refused.
            assertEquals(401, SignOutHost.userInfoStatus(token))
        }
    }

    @Test
    fun cancelKeepsTheSessionAndASessionTheStandInRefusesEnds() {
        AppHost.launch().use { scenario ->
            AppHost.signIn(compose, scenario, "bela")
            val session = GlobalContext.get().get<SessionManager>()
            Steps.tab(scenario, R.id.nav_profile)
            compose.tap(Steps.text(R.string.settings))
            compose.tap(Steps.text(R.string.nav_logout))
            SignOutHost.until(compose) { shown(Steps.text(R.string.sure_log_out_message)) }
            // Cancel is matched inside the dialog, in the same way as the confirm button.
            compose.onNode(hasClickAction() and hasText(Steps.text(R.string.cancel)) and hasAnyAncestor(isDialog()))
                .performClick()
            SignOutHost.until(compose) { !shown(Steps.text(R.string.sure_log_out_message)) }
            assertTrue(session.isLoggedIn())
            // Cancelling must leave the second test user, id 44, signed in.
            assertEquals("44", session.userId)

            // Signed out elsewhere: the stand-in answers the app's next request with 403.
            SignOutHost.endSessionElsewhere(session.currentAuthState!!.idToken!!)
            // Opening the saved tab makes the app send a request, which the server now refuses.
            Steps.tab(scenario, R.id.nav_saved)
            val expired = Steps.text(R.string.session_expired_message)
            // Waits for both the logout and the toast, since either may come first.
            SignOutHost.until(compose) { !session.isLoggedIn() && ShadowToast.getTextOfLatestToast() == expired }
            assertNull(session.userId)
        }
    }
}
