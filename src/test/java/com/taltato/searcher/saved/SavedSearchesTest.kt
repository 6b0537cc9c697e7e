/*
 * Covers the saved searches sub-tab for a user whose observers already exist on the server:
 * switching notification on, renaming, deleting, and opening onboarding from the banner. Each test
 * signs in on the server and in the app, opens the saved tab, then stops the Compose clock's
 * auto-advance and moves the UI with step(compose). After each action, observer() reads the server
 * state back, so a change has to reach the server and not only the screen.
 */
package com.taltato.searcher.saved

import android.view.View
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasAnyChild
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import androidx.navigation.findNavController
import com.taltato.searcher.AppHost
import com.taltato.searcher.R
import com.taltato.searcher.saved.SavedHost.cardButton
import com.taltato.searcher.saved.SavedHost.click
import com.taltato.searcher.saved.SavedHost.clickable
import com.taltato.searcher.saved.SavedHost.step
import com.taltato.searcher.saved.SavedHost.string
import com.taltato.searcher.settings.SettingsManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import com.taltato.searcher.AppRunner
import org.robolectric.annotation.Config

@RunWith(AppRunner::class)
@Config(qualifiers = "w411dp-h1600dp")
class SavedSearchesTest {
    companion object {
        @BeforeClass @JvmStatic
        fun server() = AppHost.startServer()
    }

    @get:Rule
    val compose = createEmptyComposeRule()

    @After
    fun end() = SavedHost.end()

    /**
     * Finds an observer by name in the server state kept under "42" and returns null when none has
     * that name; the delete check relies on that null.
     */
    private fun observer(name: String) =
        SavedHost.state("42").getAsJsonArray("observers").map { it.asJsonObject }.firstOrNull { it.get("name").asString == name }

    @Test
    fun savedSearchesNotifyRenameAndDelete() {
        SavedHost.signIn("anna")
        SavedHost.askedToRateToday()
        AppHost.launch().use { scenario ->
            AppHost.signIn(compose, scenario, "anna")
            SavedHost.tab(scenario, R.id.nav_saved)
            compose.mainClock.autoAdvance = false
            step(compose)
            click(compose, clickable(string(R.string.saved_tab_search)))
            step(compose)
            compose.onNodeWithText("Budapest lakás", useUnmergedTree = true).assertExists()
            // The counter reads 1/5 before any change and 2/5 once Szegedi albérlet's push flag is
            // true, so it follows notification state.
            compose.onNodeWithText("1/5").assertExists()

            // Button index 1 is the notification switch; the server's push flag is read straight
            // after the click, with no step between.
            click(compose, cardButton("Szegedi albérlet"), 1)
            assertTrue(observer("Szegedi albérlet")!!.get("push").asBoolean)
            compose.onNodeWithText("2/5").assertExists()

            // The card's first button opens the menu with rename and remove.
            click(compose, cardButton("Szegedi albérlet"))
            click(compose, clickable(string(R.string.ad_observer_mod_name)))
            SavedHost.type("Szeged albi")
            SavedHost.tap(clickable(string(R.string.save)))
            step(compose)
            // The server now holds an observer under the new name, and the card shows that name.
            assertTrue(observer("Szeged albi") != null)
            compose.onNodeWithText("Szeged albi", useUnmergedTree = true).assertExists()

            click(compose, cardButton("Budapest lakás"))
            click(compose, clickable(string(R.string.remove)))
            // After remove, the lookup returns null and the card leaves the list.
            assertEquals(null, observer("Budapest lakás"))
            compose.onNodeWithText("Budapest lakás", useUnmergedTree = true).assertDoesNotExist()

        }
    }

    @Test
    fun onboardingFromTheSavedSearchesInfoButton() {
        SavedHost.signIn("anna")
        AppHost.launch().use { scenario ->
            AppHost.signIn(compose, scenario, "anna")
            SavedHost.tab(scenario, R.id.nav_saved)
            compose.mainClock.autoAdvance = false
            step(compose)
            click(compose, clickable(string(R.string.saved_tab_search)))
            step(compose)
            // The banner's button is matched as a Button-role node with an ancestor whose children
            // include the banner title.
            click(compose, hasAnyAncestor(hasAnyChild(hasText(string(R.string.saved_search_banner_title)))) and
                SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Button))
            // The click has opened onboarding and marked it as shown in SettingsManager.
            scenario.onActivity {
                val nav = it.findNavController(R.id.nav_host_fragment)
                assertEquals(R.id.onboarding, nav.currentDestination?.id)
                assertTrue(SettingsManager.isOnBoardingShownAlready())
                // Onboarding is driven through its views, so it is left by clicking the left view;
                // navigation then returns to the saved tab with the banner still there.
                it.findViewById<View>(R.id.left).performClick()
            }
            step(compose)
            scenario.onActivity {
                assertEquals(R.id.nav_saved, it.findNavController(R.id.nav_host_fragment).currentDestination?.id)
            }
            compose.onNodeWithText(SavedHost.string(R.string.saved_search_banner_title)).assertExists()
        }
    }
}
