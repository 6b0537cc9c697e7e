/*
 * Checks the search filter's price range against the live hit count. Entering both bounds narrows
 * the count and clearing the filters restores it. Non-digits are dropped, and a minimum raised
 * above the maximum is swapped with it. Each step waits for the expected text with waitForText.
 */
package com.taltato.searcher.filter

import com.taltato.searcher.AppRunner
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import com.taltato.searcher.AppHost
import com.taltato.searcher.homescreen.waitForText
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AppRunner::class)
class FilterTest {

    companion object {
        @BeforeClass @JvmStatic
        fun server() = AppHost.startServer()
    }

    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * Finds a price field by the text it shows: its suffix label while empty, or its value once
     * filled, which is why the minimum is later found as 20.
     */
    private fun priceField(shown: String) = compose.onAllNodes(hasSetTextAction() and hasText(shown)).onFirst()

    @Test
    fun aPriceRangeChangesTheLiveHitCountAndResetRestoresIt() {
        AppHost.launch().use {
            compose.waitForText("Keresés indítása").performClick()
            compose.waitForText("20 találat")
            priceField("-tól").performTextInput("20")
            priceField("-ig").performTextInput("50")
            compose.waitForText("8 találat")
            compose.waitForText("Szűrők törlése").performClick()
            compose.waitForText("20 találat")
        }
    }

    @Test
    fun rangeFieldsKeepOnlyDigitsAndSwapAMinAboveTheMax() {
        AppHost.launch().use {
            compose.waitForText("Keresés indítása").performClick()
            compose.waitForText("20 találat")
            // Typing 2x0 leaves 20, since the field keeps only digits.
            priceField("-tól").performTextInput("2x0")
            compose.waitForText("20")
            priceField("-ig").performTextInput("50")
            compose.waitForText("8 találat")
            // Raising the minimum to 90, above the maximum of 50, swaps the two bounds. The fields
            // then read 50 and 90 and the count becomes 10.
            priceField("20").performTextReplacement("90")
            compose.waitForText("10 találat")
            // Reads the editable text of both fields in semantics-tree order, so the expected list
            // puts the minimum first.
            val bounds = compose.onAllNodes(hasSetTextAction() and (hasText("50") or hasText("90"))).fetchSemanticsNodes()
                .map { it.config[SemanticsProperties.EditableText].text }
            assertEquals(listOf("50", "90"), bounds)
        }
    }
}
