package com.taltato.searcher.search

import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import com.google.gson.JsonObject
import com.taltato.searcher.AppHost
import com.taltato.searcher.R
import com.taltato.searcher.app.TaltatoActivity
import com.taltato.searcher.homescreen.waitForText
import com.taltato.searcher.saved.SavedHost

/** From home: the filter sheet's search, until the result list shows its count. */
fun searchAll(compose: ComposeTestRule) {
    compose.waitForText("Keresés indítása").performClick()
    compose.waitForText("20 találat")
    compose.waitForText("Keresés").performClick()
    compose.waitForText("20 db")
}

/** Lets the app run until the saving screen is shown. */
fun saveScreen(compose: ComposeTestRule, scenario: ActivityScenario<TaltatoActivity>) =
    SavedHost.until(compose) { SavedHost.destination(scenario) == R.id.search_saving }

/** Waits (up to 20 s) until the stand-in keeps an observer of that name for the user. */
fun observerNamed(bpId: String, name: String): JsonObject {
    repeat(100) {
        SavedHost.state(bpId).getAsJsonArray("observers").map { it.asJsonObject }
            .firstOrNull { it.get("name").asString == name }?.let { return it }
        AppHost.idle(200)
    }
    throw AssertionError("no observer \"$name\": ${SavedHost.state(bpId)}")
}

/** The node exists but lies outside the screen (as the hidden filter sheet does). */
fun SemanticsNodeInteraction.assertIsNotDisplayedNow() {
    assertExists()
    check(runCatching { assertIsDisplayed() }.isFailure) { "the node is on screen" }
}
