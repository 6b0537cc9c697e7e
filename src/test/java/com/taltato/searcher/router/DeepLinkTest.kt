package com.taltato.searcher.router

import android.content.Intent
import android.net.Uri
import androidx.test.core.app.ActivityScenario
import androidx.test.platform.app.InstrumentationRegistry
import com.taltato.searcher.AppHost
import com.taltato.searcher.R
import com.taltato.searcher.app.TaltatoActivity
import com.taltato.searcher.more.Steps
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import com.taltato.searcher.AppRunner

@RunWith(AppRunner::class)
class DeepLinkTest {

    companion object {
        @BeforeClass @JvmStatic
        fun server() = AppHost.startServer()
    }

    @get:Rule(order = 0)
    val endApp = Steps.endAppRule()

    /** A link tapped while the app runs reaches it as a new intent. */
    private fun open(scenario: ActivityScenario<TaltatoActivity>, url: String) {
        scenario.onActivity {
            InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(it, Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        }
        AppHost.idle(1000)
    }

    @Test
    fun linksWithoutAnAdOrAListAreIgnored() {
        AppHost.launch().use { scenario ->
            open(scenario, "https://listings.example/nem-szam")
            assertEquals(R.id.nav_home, Steps.destination(scenario))
            open(scenario, "https://mobil.listings.example")
            assertEquals(R.id.nav_home, Steps.destination(scenario))
        }
    }
}
