/*
 * Exercises the saved tab's input rules and limits against the server started once for the class.
 * Each test seeds server data through SavedHost and api, launches and signs in, opens the saved
 * tab, and turns off the Compose clock's auto-advance, so only step(compose) moves the UI forward.
 * Assertions read both the screen and SavedHost.state, so a refused edit must leave the server's
 * data unchanged as well as show its message. SavedHost.end runs after every test.
 */
package com.taltato.searcher.saved

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import com.taltato.searcher.AppHost
import com.taltato.searcher.R
import com.taltato.searcher.saved.SavedHost.api
import com.taltato.searcher.saved.SavedHost.cardButton
import com.taltato.searcher.saved.SavedHost.click
import com.taltato.searcher.saved.SavedHost.clickable
import com.taltato.searcher.saved.SavedHost.inCard
import com.taltato.searcher.saved.SavedHost.step
import com.taltato.searcher.saved.SavedHost.string
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import com.taltato.searcher.AppRunner
import org.robolectric.annotation.Config

@RunWith(AppRunner::class)
@Config(qualifiers = "w411dp-h1600dp")
class SavedRulesTest {
    /**
     * The server starts once before any test in the class, and all four tests share it.
     */
    companion object {
        @BeforeClass @JvmStatic
        fun server() = AppHost.startServer()
    }

    @get:Rule
    val compose = createEmptyComposeRule()

    @After
    fun end() = SavedHost.end()

    /**
     * Returns the observers array the server keeps for the given user id, as JSON objects in the
     * server's order; renameRefusesAnEmptyOrTooLongName reads index 0 as its only observer.
     */
    private fun observers(bp: String) = SavedHost.state(bp).getAsJsonArray("observers").map { it.asJsonObject }

    @Test
    fun noteSaveWaitsForTextAndRefusesMoreThan120Characters() {
        // bp is the id that signIn returns, used in the api paths; ad 1007 is saved before launch
        // so its card is there on the first load.
        val bp = SavedHost.signIn("dora")
        api("PUT", "users/$bp/ads/saved/1007")
        AppHost.launch().use { scenario ->
            AppHost.signIn(compose, scenario, "dora")
            // From here the Compose clock moves only on step(compose), so each assertion sees the
            // UI right after the preceding action.
            compose.mainClock.autoAdvance = false
            SavedHost.tab(scenario, R.id.nav_saved)
            step(compose)
            click(compose, inCard("Budapest XI., Karinthy Frigyes út", string(R.string.add_notes)))
            // Save starts disabled while the note is empty.
            assertTrue(SavedHost.node(clickable(string(R.string.save))).config.contains(SemanticsProperties.Disabled))
            SavedHost.type("x".repeat(121))
            // After 121 characters are typed the field is still empty, so the whole over-long
            // input is refused rather than cut to 120.
            assertEquals("", SavedHost.node(androidx.compose.ui.test.hasSetTextAction()).config[SemanticsProperties.EditableText].text)
            // Save is still disabled, so this tap sends nothing; the check below finds no comment
            // key on saved entry 1007.
            SavedHost.tap(clickable(string(R.string.save)))
            step(compose)
            assertFalse(SavedHost.state(bp).getAsJsonObject("saved").getAsJsonObject("1007").has("comment"))
        }
    }

    @Test
    fun renameRefusesAnEmptyOrTooLongName() {
        val bp = SavedHost.signIn("ede")
        // One observer is created directly on the server, so the search sub-tab lists exactly one
        // card.
        api("POST", "users/$bp/adObservers", """{"name":"Győri keresés","url":"elado+lakas+budapest","status_id":2}""")
        AppHost.launch().use { scenario ->
            AppHost.signIn(compose, scenario, "ede")
            compose.mainClock.autoAdvance = false
            SavedHost.tab(scenario, R.id.nav_saved)
            step(compose)
            click(compose, clickable(string(R.string.saved_tab_search)))
            step(compose)
            // Clicking the card's button without an index opens the menu that holds the rename
            // entry.
            click(compose, cardButton("Győri keresés"))
            click(compose, clickable(string(R.string.ad_observer_mod_name)))
            // An empty name shows the mandatory-name message; 101 characters, one over the limit,
            // show the too-long message formatted with 100.
            SavedHost.type("")
            step(compose)
            assertTrue(SavedHost.shown(string(R.string.name_is_mandatory)))
            SavedHost.type("x".repeat(101))
            step(compose)
            assertTrue(SavedHost.shown(string(R.string.field_too_long).format("100")))
            // Save with the 101-character name keeps the error, and the server still holds the
            // original name.
            SavedHost.tap(clickable(string(R.string.save)))
            step(compose)
            assertTrue(SavedHost.shown(string(R.string.field_too_long).format("100")))
            assertEquals("Győri keresés", observers(bp)[0].get("name").asString)
        }
    }

    @Test
    fun aSixthAdObserverIsRefusedByTheServer() {
        val bp = SavedHost.signIn("feri")
        listOf("budapest", "szeged", "debrecen", "gyor", "pecs").forEach {
            api("POST", "users/$bp/adObservers", """{"name":"Lakás $it","url":"elado+lakas+$it","status_id":1}""")
        }
        // Six observers now exist, five posted with status_id 1 and Albérlet with status_id 2, yet
        // the counter below reads 5/5.
        api("POST", "users/$bp/adObservers", """{"name":"Albérlet","url":"kiado+lakas+budapest","status_id":2}""")
        AppHost.launch().use { scenario ->
            AppHost.signIn(compose, scenario, "feri")
            compose.mainClock.autoAdvance = false
            SavedHost.tab(scenario, R.id.nav_saved)
            step(compose)
            click(compose, clickable(string(R.string.saved_tab_search)))
            step(compose)
            compose.onNodeWithText("5/5").assertExists()
            // Index 1 is the card's second button, the same one that sets push to true in
            // SavedSearchesTest.
            click(compose, cardButton("Albérlet"), 1)
            step(compose)
            // The refusal comes from the server: its limit message is shown and Albérlet's push
            // flag stays false.
            compose.onNodeWithText("Legfeljebb 5 hirdetésfigyelőd lehet", useUnmergedTree = true).assertExists()
            assertFalse(observers(bp).first { it.get("name").asString == "Albérlet" }.get("push").asBoolean)
        }
    }

    @Test
    fun signedOutTheSavedTabAsksForLogin() {
        AppHost.launch().use { scenario ->
            compose.mainClock.autoAdvance = false
            SavedHost.tab(scenario, R.id.nav_saved)
            step(compose)
            compose.onNodeWithText(string(R.string.saved_ad_explanation)).assertExists()
            click(compose, clickable(string(R.string.login)))
            assertEquals(R.id.login, SavedHost.destination(scenario))
        }
    }
}
