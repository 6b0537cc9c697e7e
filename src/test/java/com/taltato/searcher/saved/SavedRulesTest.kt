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
    companion object {
        @BeforeClass @JvmStatic
        fun server() = AppHost.startServer()
    }

    @get:Rule
    val compose = createEmptyComposeRule()

    @After
    fun end() = SavedHost.end()

    private fun observers(bp: String) = SavedHost.state(bp).getAsJsonArray("observers").map { it.asJsonObject }

    @Test
    fun noteSaveWaitsForTextAndRefusesMoreThan120Characters() {
        val bp = SavedHost.signIn("dora")
        api("PUT", "users/$bp/ads/saved/1007")
        AppHost.launch().use { scenario ->
            compose.mainClock.autoAdvance = false
            SavedHost.tab(scenario, R.id.nav_saved)
            step(compose)
            click(compose, inCard("Budapest XI., Karinthy Frigyes út", string(R.string.add_notes)))
            assertTrue(SavedHost.node(clickable(string(R.string.save))).config.contains(SemanticsProperties.Disabled))
            SavedHost.type("x".repeat(121))
            assertEquals("", SavedHost.node(androidx.compose.ui.test.hasSetTextAction()).config[SemanticsProperties.EditableText].text)
            SavedHost.tap(clickable(string(R.string.save)))
            step(compose)
            assertFalse(SavedHost.state(bp).getAsJsonObject("saved").getAsJsonObject("1007").has("comment"))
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
