/*
 * Checks how the app answers links: at a cold start, SavedHost.open starts the activity with a
 * VIEW intent, while on a running app open delivers the intent through onNewIntent. Each check
 * reads the navigation controller's current destination: an ad link opens the ad, a search link
 * its hit list, and links with neither leave the home screen in place.
 */
package com.taltato.searcher.router

import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ActivityScenario
import androidx.test.platform.app.InstrumentationRegistry
import com.taltato.searcher.AppHost
import com.taltato.searcher.R
import com.taltato.searcher.app.TaltatoActivity
import com.taltato.searcher.homescreen.waitForText
import com.taltato.searcher.more.Steps
import com.taltato.searcher.saved.SavedHost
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

    @get:Rule(order = 1)
    val compose = createEmptyComposeRule()

    /** A link tapped while the app runs reaches it as a new intent. */
    private fun open(scenario: ActivityScenario<TaltatoActivity>, url: String) {
        scenario.onActivity {
            // The instrumentation delivers the intent to the activity that already runs, as a tap
            // on a link would while the app is open.
            InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(it, Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        }
        // A full second of idling gives the app time to act on the intent before the destination
        // is read.
        AppHost.idle(1000)
    }

    @Test
    fun anAdLinkOpensTheAdAndASearchLinkItsHits() {
        // A first start shows the login screen instead; the link comes after it.
        AppHost.launch().close()
        // open initialises FirebaseApp first when no app exists yet, then starts the activity with
        // the link.
        SavedHost.open("https://listings.example/1001").use { scenario ->
            compose.waitForText("Kovács Péter")
            assertEquals(R.id.ad_detail, Steps.destination(scenario))
            open(scenario, "https://m.listings.example/elado+lakas+60-mFt-ig")
            // The hits of the link's search: flats for sale up to 60 M Ft.
            compose.waitForText("13 db")
            assertEquals(R.id.search_list_c, Steps.destination(scenario))
        }
    }

    @Test
    fun linksWithoutAnAdOrAListAreIgnored() {
        AppHost.launch().use { scenario ->
            open(scenario, "https://listings.example/nem-szam")
            assertEquals(R.id.nav_home, Steps.destination(scenario))
            // A bare host with no path at all.
            open(scenario, "https://mobil.listings.example")
            assertEquals(R.id.nav_home, Steps.destination(scenario))
        }
    }
}
