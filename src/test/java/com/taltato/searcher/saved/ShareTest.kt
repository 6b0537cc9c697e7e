/*
 * Covers sharing saved ads both ways: building a share link from a selection, and opening such a
 * link to save every ad it names. The first test ends at the ACTION_SEND intent that Robolectric
 * records. The second enters through SavedHost.open with a link that lists ad ids, then polls the
 * server until both ids are saved. Both tests use the server started once for the class and
 * advance the Compose clock only by step(compose).
 */
package com.taltato.searcher.saved

import android.content.Intent
import android.net.Uri
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import com.taltato.searcher.AppHost
import com.taltato.searcher.R
import com.taltato.searcher.saved.SavedHost.card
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(AppRunner::class)
@Config(qualifiers = "w411dp-h1600dp")
class ShareTest {
    companion object {
        @BeforeClass @JvmStatic
        fun server() = AppHost.startServer()
    }

    @get:Rule
    val compose = createEmptyComposeRule()

    @After
    fun end() = SavedHost.end()

    @Test
    fun shareASelectionOfSavedAds() {
        SavedHost.signIn("anna")
        AppHost.launch().use { scenario ->
            AppHost.signIn(compose, scenario, "anna")
            compose.mainClock.autoAdvance = false
            SavedHost.tab(scenario, R.id.nav_saved)
            step(compose)
            // The share button is matched as a Button-role node with no clickable ancestor, which
            // rules out buttons nested inside clickable cards.
            click(compose, SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Button) and !hasAnyAncestor(hasClickAction()))
            step(compose)
            assertEquals(R.id.share_ads, SavedHost.destination(scenario))
            click(compose, card("Budapest V., Október 6. utca"))
            // With one card selected the share button's label carries the count, so the label
            // formatted with 1 is the one clicked.
            click(compose, clickable(SavedHost.string(R.string.share_x_amount).format(1)))
            step(compose)
            scenario.onActivity {
                // nextStartedActivity is the intent the share started; its text ends with the link
                // on its last line, and that link's link query parameter carries the share URL for
                // the selected ad 1001.
                val sent = shadowOf(it).nextStartedActivity
                assertEquals(Intent.ACTION_SEND, sent.action)
                val link = Uri.parse(sent.getStringExtra(Intent.EXTRA_TEXT)!!.substringAfterLast("\n"))
                assertEquals("https://m.listings.example/share_saved_ads/1001", link.getQueryParameter("link"))
            }
        }
    }

    @Test
    fun openASharedSelectionAndSaveAll() {
        SavedHost.signIn("bela")
        AppHost.launch().close()
        // The link names ads 1004 and 1005, and both appear on the shared_ads screen.
        SavedHost.open("https://m.listings.example/share_saved_ads/1004,1005").use { scenario ->
            AppHost.signIn(compose, scenario, "bela")
            compose.mainClock.autoAdvance = false
            step(compose, 6)
            assertEquals(R.id.shared_ads, SavedHost.destination(scenario))
            compose.onNodeWithText("Budapest V., Sas utca", useUnmergedTree = true).assertExists()
            compose.onNodeWithText("Budapest XI., Bartók Béla út", useUnmergedTree = true).assertExists()
            click(compose, clickable(SavedHost.string(R.string.save_all_x).format(2)))
            step(compose)
            // Save-all is confirmed by polling the server state kept under "44" until it holds
            // both ids, and only then is the all-saved text checked.
            SavedHost.until(compose) { SavedHost.state("44").getAsJsonObject("saved").let { it.has("1004") && it.has("1005") } }
            compose.onNodeWithText(SavedHost.string(R.string.all_saved), useUnmergedTree = true).assertExists()
        }
    }
}
