/*
 * Checks search history across two app launches. The first launch runs a search, which stores one
 * entry. The second launch shows that entry on the home screen, where it can be deleted alone, run
 * again, or cleared with all others after a confirmation. The second launch depends on the entry
 * kept from the first, so the two use blocks must run in this order.
 */
package com.taltato.searcher.homescreen

import com.taltato.searcher.AppRunner
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasParent
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.performClick
import com.taltato.searcher.AppHost
import com.taltato.searcher.search.storedHistory
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AppRunner::class)
class HistoryTest {

    companion object {
        @BeforeClass @JvmStatic
        fun server() = AppHost.startServer()
    }

    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun aStoredSearchShowsOnHomeAndIsDeleted() {
        AppHost.launch().use {
            compose.waitForText("Keresés indítása").performClick()
            compose.waitForText("20 találat")
            compose.waitForText("Keresés").performClick()
            compose.waitForText("20 db")
            // Running one search must store exactly one history entry.
            assertEquals(1, storedHistory().size)
        }
        AppHost.launch().use {
            compose.waitForText("Eladó lakás")
            // The delete control is the clickable node whose parent carries the entry's title, and
            // clicking it empties the history.
            compose.onNode(hasClickAction() and hasParent(hasText("Eladó lakás"))).performClick()
            compose.waitForText("Nincsenek korábbi kereséseid")
        }
    }

    @Test
    fun aStoredSearchRunsAgainAndAllAreDeletedAfterConfirmation() {
        AppHost.launch().use {
            compose.waitForText("Keresés indítása").performClick()
            compose.waitForText("20 találat")
            compose.waitForText("Keresés").performClick()
            compose.waitForText("20 db")
            assertEquals(1, storedHistory().size)
        }
        AppHost.launch().use { scenario ->
            compose.waitForText("Eladó lakás").performClick()
            compose.waitForText("20 db")
            // Back leaves the rerun results for the home screen. There Összes törlése asks for
            // confirmation, and Törlés then clears every entry.
            scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
            compose.waitForText("Összes törlése").performClick()
            compose.waitForText("Törlés").performClick()
            compose.waitForText("Nincsenek korábbi kereséseid")
        }
    }
}
