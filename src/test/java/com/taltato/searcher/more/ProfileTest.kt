/*
 * Checks the profile tab for signed-in users. Editing the name saves it after typing pauses, and
 * both the app's own field checks and the server's refusals appear under the fields. Deleting the
 * account ends the user on the server and the session in the app. The fields act on a typing
 * pause, so each edit is followed by pause(), which advances the main looper, the app's background
 * work and Compose, in that order. The endApp rule clears sandbox state after each test.
 */
package com.taltato.searcher.more

import android.os.Looper
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performTextReplacement
import com.taltato.searcher.AppHost
import com.taltato.searcher.AppRunner
import com.taltato.searcher.R
import com.taltato.searcher.account.SessionManager
import com.taltato.searcher.account.SignOutHost
import org.koin.core.context.GlobalContext
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasParent
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(AppRunner::class)
class ProfileTest {

    companion object {
        @BeforeClass @JvmStatic
        fun server() = AppHost.startServer()
    }

    @get:Rule(order = 0)
    val endApp = Steps.endAppRule()

    @get:Rule(order = 1)
    val compose = createEmptyComposeRule()

    /**
     * Finds the one editable field whose text contains the given part. onNode fails if none or
     * several match, so the part must be unique on screen.
     */
    private fun field(text: String) = compose.onNode(hasSetTextAction() and hasText(text, substring = true))

    /** The fields wait for typing to pause before they check and save. */
    private fun pause() {
        // 1100 ms moves the main looper past the typing pause, so the check and save start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100))
        AppHost.idle(1000)
        compose.waitForIdle()
    }

    /**
     * Searches the unmerged tree, so texts merged into a parent node, such as a field's error
     * line, are still matched.
     */
    private fun shown(text: String) =
        compose.onAllNodesWithText(text, substring = true, useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty()

    @Test
    fun profileShowsTheUserAndSavesTheEditedName() {
        AppHost.launch().use { scenario ->
            AppHost.signIn(compose, scenario, "bela")
            Steps.tab(scenario, R.id.nav_profile)
            compose.waitForIdle()
            assertTrue(shown("nagy.bela@mail.example"))
            field("Nagy").performTextReplacement("Nagyné")
            pause()
            // The toast confirms the save.
            assertEquals("Elmentve", ShadowToast.getTextOfLatestToast())
            field("Nagyné").assertExists()
        }
    }

    @Test
    fun profileFieldChecksAndTheServersErrorUnderTheField() {
        AppHost.launch().use { scenario ->
            AppHost.signIn(compose, scenario, "anna")
            Steps.tab(scenario, R.id.nav_profile)
            compose.waitForIdle()
            // One letter is below the family-name minimum; the expected message is built from the
            // string resource with 2 as its number.
            field("Kiss").performTextReplacement("K")
            pause()
            assertTrue(shown(String.format(Steps.text(R.string.family_name_not_long), "2")))

            field("K").performTextReplacement("Kiss")
            // The phone field is found by part of its current number; 12 is too short to pass the
            // phone check.
            field("30").performTextReplacement("12")
            pause()
            assertTrue(shown(Steps.text(R.string.invalid_phone_number)))

            // Three characters pass the app's check; the name is sent trimmed and the server refuses it.
            field("Anna").performTextReplacement(" A ")
            pause()
            // Part of the server's refusal, shown under the first-name field.
            assertTrue(shown("keresztnév"))

            // The server refuses a blank first phone; the next phone is saved beside the kept one.
            field("12").performTextReplacement("")
            pause()
            // The last editable field is the one for the next phone.
            compose.onAllNodes(hasSetTextAction()).onLast().performTextReplacement("06301234567")
            pause()
            // Reads user 42's stored state from the server. The state is also the failure message,
            // so a miss shows what was saved.
            val user = stub.server.Main.userState("42")
            assertTrue(user, user.contains("+36301112233") && user.contains("06301234567"))
        }
    }

    @Test
    fun deletingTheAccountEndsTheUserOnTheServerAndTheSession() {
        AppHost.launch().use { scenario ->
            AppHost.signIn(compose, scenario, "dezso")
            val session = GlobalContext.get().get<SessionManager>()
            // The access token is kept before deletion so it can be tried against the server
            // afterwards.
            val token = session.getAccessToken()!!
            Steps.tab(scenario, R.id.nav_profile)
            // Picks the clickable node whose parent sits beside the node labelled with the
            // nav_more text; the removal entry is chosen from what it opens.
            compose.onNode(hasClickAction() and hasParent(hasAnySibling(hasText(Steps.text(R.string.nav_more))))).performClick()
            compose.onNodeWithText(Steps.text(R.string.settings_menu_remove_account)).performClick()
            compose.onNodeWithText(Steps.text(R.string.delete)).performClick()
            SignOutHost.endSession(compose, scenario)
            // Waits until the session manager no longer reports a signed-in user.
            SignOutHost.until(compose) { !session.isLoggedIn() }
            // A 401 for the old token shows the server no longer accepts the deleted user.
            assertEquals(401, SignOutHost.userInfoStatus(token))
        }
    }
}
