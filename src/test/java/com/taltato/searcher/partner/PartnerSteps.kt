package com.taltato.searcher.partner

import android.os.Looper
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.performScrollToIndex
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performSemanticsAction
import androidx.test.core.app.ActivityScenario
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.taltato.searcher.AppHost
import com.taltato.searcher.R
import com.taltato.searcher.app.TaltatoActivity
import com.taltato.searcher.settings.SettingsManager
import com.google.gson.JsonArray
import com.google.gson.JsonParser
import stub.server.Main
import java.time.Duration
import org.junit.Assert.fail
import org.robolectric.Shadows.shadowOf

/** The steps of the agents' screens that the partner tests share. */
object PartnerSteps {

    /** Starts the app and taps the agents tab of the bottom bar. */
    fun openAgents(): ActivityScenario<TaltatoActivity> {
        val scenario = AppHost.launch()
        scenario.onActivity { it.findViewById<BottomNavigationView>(R.id.bottom_nav).selectedItemId = R.id.nav_partners }
        AppHost.idle()
        return scenario
    }

    /** Taps an agent's card on the list and waits for the profile. */
    fun ComposeTestRule.openProfile(name: String) {
        untilText("Kovács Péter")
        lazyList().performScrollToNode(hasContentDescription(name))
        onNode(hasContentDescription(name) and hasClickAction()).performClick()
        until("profile of $name") { onAllNodesWithText("Visszahívást kérek").fetchSemanticsNodes().isNotEmpty() }
    }

    /** From the agents' tab to an agent's call-back form. */
    fun ComposeTestRule.openCallbackForm(name: String) {
        openProfile(name)
        onNodeWithText("Visszahívást kérek").performScrollTo().performClick()
        untilText("Küldés")
    }

    /** The call-back requests that the stand-in keeps for this (signed-out) device. */
    fun storedContactRequests(): JsonArray =
        JsonParser.parseString(Main.userState("device:" + SettingsManager.deviceId)).asJsonObject.getAsJsonArray("contactRequests")

    /** The next activity that the app started, waiting for it. */
    fun ComposeTestRule.nextStarted(app: org.robolectric.shadows.ShadowApplication): android.content.Intent {
        until("an activity to start") { app.peekNextStartedActivity() != null }
        return app.nextStartedActivity
    }


    /** Lets the main looper's clock run on, for the screens' delayed posts. */
    fun pass(ms: Long) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
        AppHost.idle()
    }

    fun ComposeTestRule.until(what: String, cond: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 30_000
        while (System.currentTimeMillis() < deadline) {
            if (cond()) return
            AppHost.idle(100)
            waitForIdle()
        }
        if (!cond()) fail("waited for $what; shown: " + onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsProperties.Text) or SemanticsMatcher.keyIsDefined(SemanticsProperties.ContentDescription))
            .fetchSemanticsNodes().joinToString { it.config.getOrNull(SemanticsProperties.Text).toString() + "/" + it.config.getOrNull(SemanticsProperties.ContentDescription) + "@" + it.boundsInRoot.top })
    }

    fun ComposeTestRule.untilText(text: String, substring: Boolean = false) =
        until(text) { onAllNodes(hasText(text, substring), useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty() }

    fun ComposeTestRule.untilCards(vararg names: String) {
        until("cards ${names.toList()}") { agentCards() == names.toList() }
    }

    /** The screen's vertical lazy list (the first one in the tree). */
    fun ComposeTestRule.lazyList() =
        onAllNodes(hasScrollToIndexAction() and SemanticsMatcher.keyIsDefined(SemanticsProperties.VerticalScrollAxisRange))[0]

    /** The agents' names on the list's cards, top to bottom, read while scrolling the list down. */
    fun ComposeTestRule.agentCards(): List<String> {
        val list = lazyList()
        list.performScrollToIndex(0)
        val names = LinkedHashSet<String>()
        while (true) {
            names += onAllNodes(hasClickAction() and SemanticsMatcher.keyIsDefined(SemanticsProperties.ContentDescription))
                .fetchSemanticsNodes()
                .sortedBy { it.boundsInRoot.top }
                .mapNotNull { it.config[SemanticsProperties.ContentDescription].firstOrNull()?.takeIf(String::isNotEmpty) }
            val range = list.fetchSemanticsNode().config[SemanticsProperties.VerticalScrollAxisRange]
            if (range.value() >= range.maxValue()) return names.toList()
            list.performSemanticsAction(SemanticsActions.ScrollBy) { it(0f, 150f) }
        }
    }
}
