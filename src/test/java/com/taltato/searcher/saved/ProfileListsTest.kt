/*
 * Covers the profile tab's own-ads and hidden-ads lists, signing in with SavedHost.signIn and then
 * through the app. Own ads are inactivated, activated again and deleted through each card's menu,
 * and every change is checked on the test server by a signed-out GET of the ad. The hidden list is
 * checked by unhiding an ad and reading the user's stored hidden ids. The Compose clock is
 * stopped, so the screens move on only through step, click and until.
 */
package com.taltato.searcher.saved

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import com.google.gson.JsonParser
import com.taltato.searcher.AppHost
import com.taltato.searcher.R
import com.taltato.searcher.saved.SavedHost.cardButton
import com.taltato.searcher.saved.SavedHost.click
import com.taltato.searcher.saved.SavedHost.clickable
import com.taltato.searcher.saved.SavedHost.step
import com.taltato.searcher.saved.SavedHost.string
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import com.taltato.searcher.AppRunner
import org.robolectric.annotation.Config

@RunWith(AppRunner::class)
@Config(qualifiers = "w411dp-h1600dp")
class ProfileListsTest {
    companion object {
        @BeforeClass @JvmStatic
        fun server() = AppHost.startServer()
    }

    @get:Rule
    val compose = createEmptyComposeRule()

    @After
    fun end() = SavedHost.end()

    /**
     * Reads statusId from the data object of a signed-out GET of the ad; an error body has no data
     * object, so the read throws.
     */
    private fun statusId(ad: Long) =
        JsonParser.parseString(SavedHost.get("ads/$ad").second).asJsonObject.getAsJsonObject("data").get("statusId").asInt

    @Test
    fun ownListingsInactivateActivateAndDelete() {
        SavedHost.signIn("bela")
        AppHost.launch().use { scenario ->
            AppHost.signIn(compose, scenario, "bela")
            compose.mainClock.autoAdvance = false
            SavedHost.tab(scenario, R.id.nav_profile)
            step(compose)
            click(compose, clickable(string(R.string.own_ads)))
            step(compose)
            SavedHost.until(compose) { SavedHost.destination(scenario) == R.id.own_ads }
            val ad = "Budapest XIII., Dózsa György út"
            click(compose, cardButton(ad))
            click(compose, clickable(string(R.string.inactivate_ad_pos)))
            // The server reports 2 after inactivation and, below, 1 after activation.
            SavedHost.until(compose) { statusId(1011) == 2 }
            click(compose, cardButton(ad))
            click(compose, clickable(string(R.string.activate_ad_pos)))
            SavedHost.until(compose) { statusId(1011) == 1 }
            // Index 1 takes the second matching button, since the matcher finds more than one.
            click(compose, cardButton("Debrecen, Péterfia utca"), 1)
            click(compose, clickable(string(R.string.delete)))
            // Once deleted, the ad's own path answers 404.
            SavedHost.until(compose) { SavedHost.get("ads/1018").first == 404 }
            // The list stays open after the delete.
            step(compose)
            assertEquals(R.id.own_ads, SavedHost.destination(scenario))
        }
    }

    @Test
    fun hiddenAdsListAndUnhide() {
        SavedHost.signIn("anna")
        AppHost.launch().use { scenario ->
            AppHost.signIn(compose, scenario, "anna")
            compose.mainClock.autoAdvance = false
            SavedHost.tab(scenario, R.id.nav_profile)
            step(compose)
            click(compose, clickable(string(R.string.hidden_ads)))
            step(compose)
            assertEquals(R.id.hidden_ads, SavedHost.destination(scenario))
            click(compose, cardButton("Pécs, Szigeti út"))
            step(compose)
            // Unhiding removes 1035 from the user's hidden ids on the server.
            assertFalse(SavedHost.state("42").getAsJsonArray("hidden").any { it.asLong == 1035L })
            compose.onNodeWithText("Pécs, Szigeti út", useUnmergedTree = true).assertDoesNotExist()
        }
    }
}
