/*
 * Opens the saved-ads tab as the signed-in user, adds a note to one saved ad and unsaves another.
 * Both changes are checked on the server's stored state for user "42", and the screen is checked
 * for the note and for the card's absence. The note dialog is filled and confirmed through
 * SavedHost's raw node reads, since the test rule's usual lookups stall while its text field has
 * focus.
 */
package com.taltato.searcher.saved

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performTextReplacement
import com.taltato.searcher.AppHost
import com.taltato.searcher.R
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
class SavedAdsTest {
    companion object {
        @BeforeClass @JvmStatic
        fun server() = AppHost.startServer()
    }

    @get:Rule
    val compose = createEmptyComposeRule()

    @After
    fun end() = SavedHost.end()

    @Test
    fun savedAdsListUnsaveAndNote() {
        SavedHost.signIn("anna")
        AppHost.launch().use { scenario ->
            AppHost.signIn(compose, scenario, "anna")
            compose.mainClock.autoAdvance = false
            SavedHost.tab(scenario, R.id.nav_saved)
            step(compose)
            compose.onNodeWithText("Budapest V., Zoltán utca", useUnmergedTree = true).assertExists()

            // The note button is looked for only inside the card of this address.
            click(compose, inCard("Budapest V., Zoltán utca", string(R.string.add_notes)))
            // type sets the text on the last node that accepts text, which is the dialog's field.
            SavedHost.type("Csendes utca, erkély")
            SavedHost.tap(clickable(string(R.string.save)))
            step(compose)
            // The note is stored as the comment of ad 1003 in the user's saved map.
            assertEquals("Csendes utca, erkély", SavedHost.state("42").getAsJsonObject("saved").getAsJsonObject("1003").get("comment").asString)
            assertTrue(SavedHost.shown("Csendes utca, erkély"))

            // The card's icon button unsaves the ad, here 1002.
            click(compose, cardButton("Budapest V., Nádor utca"))
            step(compose)
            assertFalse(SavedHost.state("42").getAsJsonObject("saved").has("1002"))
            compose.onNodeWithText("Budapest V., Nádor utca", useUnmergedTree = true).assertDoesNotExist()
        }
    }
}
