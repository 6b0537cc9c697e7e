package com.taltato.searcher.more

import android.view.View
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.navigation.findNavController
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.taltato.searcher.AppHost
import com.taltato.searcher.R
import com.taltato.searcher.app.Taltato
import com.taltato.searcher.app.TaltatoActivity

/** A person's steps on the running app, shared by the tests of the profile tab's jobs. */
object Steps {
    val app: Taltato get() = ApplicationProvider.getApplicationContext()

    fun text(id: Int): String = app.getString(id)

    fun tab(scenario: ActivityScenario<TaltatoActivity>, id: Int) {
        scenario.onActivity { it.findViewById<View>(id).performClick() }
        AppHost.idle()
    }

    fun destination(scenario: ActivityScenario<TaltatoActivity>): Int? {
        var id: Int? = null
        scenario.onActivity { id = it.findNavController(R.id.nav_host_fragment).currentDestination?.id }
        return id
    }

    /** Clears what outlives an Application in the shared sandbox, as a new process would: the last push event, the kept navigation. */
    fun endApp() {
        com.taltato.searcher.push.PushEvent.noti.value = null
        com.taltato.searcher.settings.SettingsManager.setNavigationBundle(null)
    }

    /** Outermost rule: clears them however the test ends. */
    fun endAppRule() = org.junit.rules.TestRule { base, _ ->
        object : org.junit.runners.model.Statement() {
            override fun evaluate() = try { base.evaluate() } finally { endApp() }
        }
    }

    fun ComposeTestRule.tap(text: String) {
        waitForIdle()
        onNodeWithText(text).also { runCatching { it.performScrollTo() } }.performClick()
        AppHost.idle()
        waitForIdle()
    }
}
