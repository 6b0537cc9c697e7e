/*
 * Covers saving the current search as an observer: the normal save, a too-long name, a search the
 * server refuses, and the signed-out redirect. Tests reach the saving screen with searchAll and
 * saveScreen, fill its View-based form through findViewById inside onActivity, and confirm the
 * result on the server with observerNamed or the observers list. Unlike the saved-tab tests, the
 * Compose clock advances on its own until a test turns it off.
 */
package com.taltato.searcher.search

import android.widget.CompoundButton
import android.widget.EditText
import android.widget.TextView
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.navigation.findNavController
import com.taltato.searcher.AppHost
import com.taltato.searcher.AppRunner
import com.taltato.searcher.R
import com.taltato.searcher.homescreen.waitForText
import com.taltato.searcher.saved.SavedHost
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

@RunWith(AppRunner::class)
@Config(qualifiers = "w411dp-h1600dp")
class SaveSearchTest {
    companion object {
        @BeforeClass @JvmStatic
        fun server() = AppHost.startServer()
    }

    @get:Rule
    val compose = createEmptyComposeRule()

    @After
    fun end() = SavedHost.end()

    /**
     * Reads only the observer names, which is all the membership check needs.
     */
    private fun observers(bpId: String) =
        SavedHost.state(bpId).getAsJsonArray("observers").map { it.asJsonObject.get("name").asString }

    @Test
    fun theCurrentSearchIsSavedWithNameAndNotificationAndListedOnTheSavedTab() {
        SavedHost.askedToRateToday()
        AppHost.launch().use { scenario ->
            AppHost.signIn(compose, scenario, "bela")
            searchAll(compose)
            compose.waitForText(SavedHost.string(R.string.save_search)).performClick()
            saveScreen(compose, scenario)
            scenario.onActivity {
                // The name field, notification switch and save button are Views, so they are
                // driven on the activity's thread rather than through Compose.
                it.findViewById<EditText>(R.id.nameInput).setText("Minden eladó lakás")
                it.findViewById<CompoundButton>(R.id.notification).performClick()
                it.findViewById<TextView>(R.id.save).performClick()
            }
            // observerNamed polls the server, since the save finishes after performClick returns;
            // the url is the search that searchAll ran, and push is true after one click on the
            // switch.
            val stored = observerNamed("44", "Minden eladó lakás")
            assertEquals("elado+lakas", stored.get("url").asString)
            assertTrue(stored.get("push").asBoolean)
            // Once the server holds the observer, the clock is stopped and until moves it until
            // the saved tab is current and the name is in the unmerged tree;
            // fetchSemanticsNodes(false) returns an empty list when no root exists instead of
            // failing.
            compose.mainClock.autoAdvance = false
            SavedHost.until(compose) { SavedHost.destination(scenario) == R.id.nav_saved }
            SavedHost.until(compose) {
                compose.onAllNodes(hasText("Minden eladó lakás"), true).fetchSemanticsNodes(false).isNotEmpty()
            }
        }
    }

    @Test
    fun aTooLongNameIsRefusedAndASearchTheServerWontTakeOpensTheFilter() {
        SavedHost.askedToRateToday()
        AppHost.launch().use { scenario ->
            AppHost.signIn(compose, scenario, "anna")
            searchAll(compose)
            compose.waitForText(SavedHost.string(R.string.save_search)).performClick()
            saveScreen(compose, scenario)
            // 101 characters is one over the limit named in the error text, which shows as soon as
            // save is clicked.
            val long = "a".repeat(101)
            scenario.onActivity {
                it.findViewById<EditText>(R.id.nameInput).setText(long)
                it.findViewById<TextView>(R.id.save).performClick()
                val error = it.findViewById<TextView>(R.id.errorText)
                assertEquals("Legfeljebb 100 karakter lehet.", error.text.toString())
                assertTrue(error.isShown)
            }
            // After one second of idle time, the long name is still missing from the server's list
            // under "42", and the app has stayed on the saving screen.
            AppHost.idle(1000)
            assertFalse(long in observers("42"))
            assertEquals(R.id.search_saving, SavedHost.destination(scenario))

            // Meanwhile the same search is saved elsewhere: the server's check no longer allows it.
            SavedHost.signIn("anna")
            // The observer is posted with the same url as the search, so the app has not seen it
            // yet.
            SavedHost.api("POST", "adObservers", """{"name":"Eladó lakások","url":"elado+lakas","status_id":2}""")
            scenario.onActivity { it.findViewById<TextView>(R.id.close).performClick() }
            // Closing the saving screen returns to the results list; the filter's reset button
            // exists there but is off screen while the sheet is hidden.
            SavedHost.until(compose) { SavedHost.destination(scenario) == R.id.search_list_c }
            compose.onNodeWithText(SavedHost.string(R.string.filter_reset)).assertIsNotDisplayedNow()
            compose.waitForText(SavedHost.string(R.string.save_search)).performClick()
            // Saving now brings up the constriction dialog instead of the saving screen, and its
            // action brings the filter sheet on screen while the results list stays the
            // destination.
            compose.waitForText(SavedHost.string(R.string.constriction_dialog_title))
            compose.waitForText(SavedHost.string(R.string.constriction)).performClick()
            SavedHost.until(compose) {
                runCatching { compose.onNodeWithText(SavedHost.string(R.string.filter_reset)).assertIsDisplayed() }.isSuccess
            }
            assertEquals(R.id.search_list_c, SavedHost.destination(scenario))
        }
    }

    @Test
    fun signedOutTheSaveAsksToSignIn() {
        AppHost.launch().use { scenario ->
            searchAll(compose)
            compose.waitForText(SavedHost.string(R.string.save_search)).performClick()
            SavedHost.until(compose) { SavedHost.destination(scenario) == R.id.login }
            scenario.onActivity {
                val entry = it.findNavController(R.id.nav_host_fragment).currentBackStackEntry!!
                assertEquals("save_search", entry.arguments!!.getString("from"))
            }
        }
    }
}
