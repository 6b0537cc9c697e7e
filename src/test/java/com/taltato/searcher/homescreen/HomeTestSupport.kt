package com.taltato.searcher.homescreen

import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performScrollToIndex
import com.taltato.searcher.AppHost

/** Waits (up to 15 s of the app's background work) until a node shows the text, scrolling the screen's first list to it. */
fun ComposeTestRule.waitForText(text: String, substring: Boolean = false, scroll: Boolean = true): SemanticsNodeInteraction {
    val m = hasText(text, substring)
    fun found() = onAllNodes(m).fetchSemanticsNodes().isNotEmpty()
    val until = System.currentTimeMillis() + 15_000
    while (System.currentTimeMillis() < until) {
        AppHost.idle(200)
        if (found()) return onAllNodes(m).onFirst()
        if (!scroll || onAllNodes(hasScrollToIndexAction()).fetchSemanticsNodes().isEmpty()) continue
        val list = onAllNodes(hasScrollToIndexAction()).onFirst()
        for (i in 0..12) {
            runCatching { list.performScrollToIndex(i) }
            if (found()) return onAllNodes(m).onFirst()
        }
        runCatching { list.performScrollToIndex(0) }
    }
    throw AssertionError("no node shows \"$text\"")
}
