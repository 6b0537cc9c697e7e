/*
 * Finds a Compose node by its text in tests where screens fill from background work and
 * Robolectric's main looper only moves when told to. Each pass of the loop advances both by 200 ms
 * and checks for the text. If the text is missing, the pass walks the first list that can scroll
 * to an index through its first items, then returns the list to the top. After 15 s of wall-clock
 * time it fails and reports every text on screen.
 */
package com.taltato.searcher.homescreen

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToIndex
import com.taltato.searcher.AppHost
import java.util.concurrent.TimeUnit
import org.robolectric.shadows.ShadowLooper

/** Waits (up to 15 s of the app's background work, the main clock moving on with it) until a node shows the text, scrolling the screen's first list to it. */
fun ComposeTestRule.waitForText(text: String, substring: Boolean = false, scroll: Boolean = true): SemanticsNodeInteraction {
    val m = hasText(text, substring)
    fun found() = onAllNodes(m).fetchSemanticsNodes().isNotEmpty()
    // Scrolling is best effort: a node outside any scrollable container makes performScrollTo
    // throw, and the node is still returned.
    fun shown() = onAllNodes(m).onFirst().also { runCatching { it.performScrollTo() } }
    // The deadline is wall-clock time, so a slow machine gets fewer 200 ms passes, not a longer
    // wait.
    val until = System.currentTimeMillis() + 15_000
    while (System.currentTimeMillis() < until) {
        AppHost.idle(200)
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS)
        if (found()) return shown()
        // With scrolling off, or no list that offers scroll-to-index, the pass only waits and
        // checks again.
        if (!scroll || onAllNodes(hasScrollToIndexAction()).fetchSemanticsNodes().isEmpty()) continue
        val list = onAllNodes(hasScrollToIndexAction()).onFirst()
        // Indices 0 to 25 are tried one by one. An index beyond the list's size throws and is
        // ignored, and an item past index 25 is found only if it shows without scrolling.
        for (i in 0..25) {
            runCatching { list.performScrollToIndex(i) }
            if (found()) return shown()
        }
        // Returning to the top lets the next pass, after more loading, walk the list from its
        // start again.
        runCatching { list.performScrollToIndex(0) }
    }
    // Collects the text of every node into the failure message, to show what the screen held
    // instead.
    val shown = onAllNodes(SemanticsMatcher("any") { true }).fetchSemanticsNodes()
        .mapNotNull { it.config.getOrNull(SemanticsProperties.Text)?.joinToString() }
    throw AssertionError("no node shows \"$text\"; shown: $shown")
}
