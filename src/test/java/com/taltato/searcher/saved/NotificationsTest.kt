/*
 * Opens the notifications tab as the signed-in user and follows two kinds of entries: a price drop
 * that leads to the ad, and a saved search's new hits that lead to a list where one ad gets saved.
 * SavedHost.signIn gets tokens from the test server before the app signs in through its own
 * screens. The Compose clock is stopped, so frames move only through step. The outcomes are read
 * back from what the server stores for user "42", and the app's Koin is stopped after each test so
 * that the next Application can start it again.
 */
package com.taltato.searcher.saved

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import com.taltato.searcher.AppHost
import com.taltato.searcher.R
import com.taltato.searcher.saved.SavedHost.click
import com.taltato.searcher.saved.SavedHost.clickable
import com.taltato.searcher.saved.SavedHost.step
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
class NotificationsTest {
    companion object {
        @BeforeClass @JvmStatic
        fun server() = AppHost.startServer()
    }

    @get:Rule
    val compose = createEmptyComposeRule()

    @After
    fun end() = SavedHost.end()

    /**
     * Takes the first notification whose content title matches; first throws if the server has
     * none, which fails the test.
     */
    private fun seen(title: String) = SavedHost.state("42").getAsJsonArray("notifications").map { it.asJsonObject }
        .first { it.getAsJsonObject("content").get("title").asString == title }.get("seen_at").asBoolean

    @Test
    fun notificationsListAndAPriceChangeOpensTheAd() {
        SavedHost.signIn("anna")
        AppHost.launch().use { scenario ->
            AppHost.signIn(compose, scenario, "anna")
            // From here on, animations and delayed work advance only when step moves the clock.
            compose.mainClock.autoAdvance = false
            SavedHost.tab(scenario, R.id.nav_notifications)
            // One step is four rounds of 400 ms of idling plus 500 ms of Compose clock.
            step(compose)
            compose.onNodeWithText("Egy mentett hirdetésed ára csökkent.", useUnmergedTree = true).assertExists()
            compose.onNodeWithText("3 új hirdetés a mentett keresésedben.", useUnmergedTree = true).assertExists()
            click(compose, clickable("Csökkent az ár"))
            // Six rounds give the navigation to the ad time to finish.
            step(compose, 6)
            assertEquals(R.id.ad_detail, SavedHost.destination(scenario))
            assertTrue(seen("Csökkent az ár"))
        }
    }

    @Test
    fun observerHitListShowsTheNewAdsAndSavesOne() {
        SavedHost.signIn("anna")
        AppHost.launch().use { scenario ->
            AppHost.signIn(compose, scenario, "anna")
            compose.mainClock.autoAdvance = false
            SavedHost.tab(scenario, R.id.nav_notifications)
            step(compose)
            click(compose, clickable("3 új hirdetés a mentett keresésedben."))
            step(compose, 6)
            // until polls up to 40 single steps and fails the test if the destination never
            // arrives.
            SavedHost.until(compose) { SavedHost.destination(scenario) == R.id.ad_observer_ad_list }
            assertTrue(seen("Budapest lakás"))
            compose.onNodeWithText("Budapest V., Október 6. utca", useUnmergedTree = true).assertExists()
            compose.onNodeWithText("Budapest V., Nádor utca", useUnmergedTree = true).assertExists()
            // cardButton matches the card's icon button, the one with no text of its own.
            click(compose, SavedHost.cardButton("Budapest XI., Fehérvári út"))
            step(compose)
            // The save counts once the server's saved map has the ad's id as a key.
            SavedHost.until(compose) { SavedHost.state("42").getAsJsonObject("saved").has("1006") }
        }
    }
}
