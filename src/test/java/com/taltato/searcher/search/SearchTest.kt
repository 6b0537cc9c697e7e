package com.taltato.searcher.search

import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performClick
import com.taltato.searcher.AppHost
import com.taltato.searcher.homescreen.waitForText
import org.junit.After
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SearchTest {

    companion object {
        @BeforeClass @JvmStatic
        fun server() = AppHost.startServer()
    }

    @get:Rule
    val compose = createEmptyComposeRule()

    @After
    fun stop() = stopKoin()

    @Test
    fun searchFromTheFilterSheetListsTheServersHitsAndStoresTheSearchInHistory() {
        AppHost.launch().use { scenario ->
            compose.waitForText("Keresés indítása").performClick()
            compose.waitForText("22 találat")
            compose.waitForText("Keresés").performClick()
            compose.waitForText("Október 6. utca", substring = true)
            scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
            compose.waitForText("Eladó lakás", substring = true)
        }
    }

    @Test
    fun sortingByPriceListsTheCheapestHitFirst() {
        AppHost.launch().use {
            compose.waitForText("Keresés indítása").performClick()
            compose.waitForText("22 találat")
            compose.waitForText("Keresés").performClick()
            compose.waitForText("22 db")
            compose.onAllNodes(hasClickAction() and hasAnySibling(hasText("Szűrés módosítása"))).onLast().performClick()
            compose.waitForText("Ár szerint növekvő").performClick()
            compose.waitForText("Szeged, Dugonics tér", substring = true, scroll = false)
        }
    }
}
