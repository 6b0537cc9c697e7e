/*
 * Opens the feedback form from the profile tab and checks two things. A valid message is sent and
 * stored by the server under this device's id. The form rejects a missing or malformed e-mail, an
 * untouched message and a message over 250 characters, without leaving the screen or sending
 * anything.
 */
package com.taltato.searcher.feedback

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performTextReplacement
import com.taltato.searcher.AppHost
import com.taltato.searcher.R
import com.taltato.searcher.more.Steps
import com.taltato.searcher.more.Steps.tap
import com.taltato.searcher.settings.SettingsManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import com.taltato.searcher.AppRunner
import org.robolectric.shadows.ShadowToast

@RunWith(AppRunner::class)
class FeedbackTest {

    companion object {
        @BeforeClass @JvmStatic
        fun server() = AppHost.startServer()
    }

    @get:Rule(order = 0)
    val endApp = Steps.endAppRule()

    @get:Rule(order = 1)
    val compose = createEmptyComposeRule()

    /**
     * Fields are picked by their position among nodes that accept text input. The tests fill index
     * 0 with a name, 1 with the e-mail and 2 with the message.
     */
    private fun field(i: Int) = compose.onAllNodes(hasSetTextAction())[i]

    /**
     * Searches the unmerged tree so an error text is matched as its own node. fetchSemanticsNodes
     * returns an empty list, not a failure, when nothing matches.
     */
    private fun errorShown(id: Int) = compose.onAllNodesWithText(Steps.text(id), useUnmergedTree = true)
        .fetchSemanticsNodes().isNotEmpty()

    @Test
    fun feedbackIsSentAndStoredByTheServer() {
        AppHost.launch().use { scenario ->
            Steps.tab(scenario, R.id.nav_profile)
            compose.tap(Steps.text(R.string.feedback))
            assertEquals(R.id.feedback, Steps.destination(scenario))

            field(0).performTextReplacement("Teszt Elek")
            field(1).performTextReplacement("elek@example.com")
            field(2).performTextReplacement("Nagyon jó az app")
            compose.tap(Steps.text(R.string.send))

            assertEquals(Steps.text(R.string.message_sent_thank_you), ShadowToast.getTextOfLatestToast())
            // After sending, the app returns to the profile tab, and the device's stored state
            // holds all three values.
            assertEquals(R.id.nav_profile, Steps.destination(scenario))
            val stored = stub.server.Main.userState("device:" + SettingsManager.deviceId)
            assertTrue(stored, stored.contains("elek@example.com") && stored.contains("Nagyon jó az app") &&
                stored.contains("Teszt Elek"))
        }
    }

    @Test
    fun feedbackChecksEmailAndMessageBeforeSending() {
        AppHost.launch().use { scenario ->
            Steps.tab(scenario, R.id.nav_profile)
            compose.tap(Steps.text(R.string.feedback))

            // Empty e-mail and the untouched template: both errors.
            compose.tap(Steps.text(R.string.send))
            assertTrue(errorShown(R.string.email_is_mandatory))
            assertTrue(errorShown(R.string.feedback_please_fill_message))

            // The invalid-e-mail error appears after the text changes, so waitForIdle is enough
            // and no tap on send is needed.
            field(1).performTextReplacement("nem-email")
            compose.waitForIdle()
            assertTrue(errorShown(R.string.invalid_email))

            field(1).performTextReplacement("elek@example.com")
            // 251 characters is one past the limit, so the too-long error, formatted with 250, is
            // expected after sending.
            field(2).performTextReplacement("x".repeat(251))
            compose.tap(Steps.text(R.string.send))
            assertTrue(compose.onAllNodesWithText(Steps.app.getString(R.string.field_too_long, "250"), useUnmergedTree = true)
                .fetchSemanticsNodes().isNotEmpty())

            // None of the failed attempts left the form or reached the server.
            assertEquals(R.id.feedback, Steps.destination(scenario))
            assertTrue(!stub.server.Main.userState("device:" + SettingsManager.deviceId).contains("elek@example.com"))
        }
    }
}
