/*
 * Checks the result list that the filter sheet's search produces: hits are listed and the search
 * is stored in history, price sorting puts the cheapest flat first, and a failed request shows an
 * error. The app runs signed out against the server started once for the class. Compose is driven
 * with waitForText, and storedHistory reads the history repository that Koin provides.
 */
package com.taltato.searcher.search

import com.taltato.searcher.AppRunner
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.hasParent
import androidx.compose.ui.test.performScrollToIndex
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.performClick
import com.taltato.searcher.AppHost
import com.taltato.searcher.homescreen.waitForText
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

@RunWith(AppRunner::class)
class SearchTest {

    companion object {
        @BeforeClass @JvmStatic
        fun server() = AppHost.startServer()
    }

    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun searchFromTheFilterSheetListsTheServersHitsAndStoresTheSearchInHistory() {
        AppHost.launch().use {
            compose.waitForText("Keresés indítása").performClick()
            compose.waitForText("20 találat")
            compose.waitForText("Keresés").performClick()
            compose.waitForText("20 db")
            compose.waitForText("Október 6. utca", substring = true)
            compose.waitForText("73 m² · 2")
            // single() fails on zero or several entries, so exactly one search must have been
            // stored; storedHistory waits for the background save.
            val stored = storedHistory().single()
            assertEquals("elado+lakas", stored.url)
            assertEquals("Eladó lakás", stored.description)
        }
    }

    @Test
    fun sortingByPriceListsTheCheapestHitFirst() {
        AppHost.launch().use {
            compose.waitForText("Keresés indítása").performClick()
            compose.waitForText("20 találat")
            compose.waitForText("Keresés").performClick()
            compose.waitForText("20 db")
            // The sort control is picked out as the clickable node whose parent has a sibling with
            // the filter-change text.
            compose.onNode(hasClickAction() and hasParent(hasAnySibling(hasText("Szűrés módosítása")))).performClick()
            compose.waitForText("Ár szerint növekvő").performClick()
            // The first hit (list row 1, under the banner) becomes the stand-in's cheapest flat.
            val until = System.currentTimeMillis() + 15_000
            // For up to 15 seconds of wall time, each pass idles the app and the main looper and
            // scrolls the first scrollable list to index 1; runCatching lets a pass go by while no
            // such list exists, and the test returns as soon as the address is in the tree.
            while (System.currentTimeMillis() < until) {
                AppHost.idle()
                ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS)
                runCatching { compose.onAllNodes(hasScrollToIndexAction()).onFirst().performScrollToIndex(1) }
                if (compose.onAllNodes(hasText("Szeged, Dugonics tér")).fetchSemanticsNodes().isNotEmpty()) return@use
            }
            throw AssertionError("the cheapest flat is not the first hit")
        }
    }

    @Test
    fun aSearchWhileTheServerIsDownShowsTheError() {
        AppHost.launch().use {
            compose.waitForText("Keresés indítása").performClick()
            compose.waitForText("20 találat")
            // Stopping the server between the count and the search makes the search request fail.
            stub.server.Main.stop()
            try {
                compose.waitForText("Keresés").performClick()
                compose.waitForText("Hiba történt")
            } finally {
                // The restart reads the port after the last colon of the searcher.stub system
                // property, so later tests can reach the server again.
                stub.server.Main.start(System.getProperty("searcher.stub")!!.substringAfterLast(':').toInt())
            }
        }
    }
}
