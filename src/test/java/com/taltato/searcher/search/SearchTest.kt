package com.taltato.searcher.search

import com.taltato.searcher.AppRunner
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasParent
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
            val stored = storedHistory().single()
            assertEquals("elado+lakas", stored.url)
            assertEquals("Eladó lakás", stored.description)
        }
    }

    @Test
    fun aSearchWhileTheServerIsDownShowsTheNoHitsMessage() {
        AppHost.launch().use {
            compose.waitForText("Keresés indítása").performClick()
            compose.waitForText("20 találat")
            stub.server.Main.stop()
            try {
                compose.waitForText("Keresés").performClick()
                compose.waitForText("Nincs találat a keresésre.")
            } finally {
                stub.server.Main.start(System.getProperty("searcher.stub")!!.substringAfterLast(':').toInt())
            }
        }
    }
}
