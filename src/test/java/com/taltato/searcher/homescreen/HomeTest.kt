/*
 * Checks the home screen as it appears without signing in: an empty search history, plus premium
 * agents and news items loaded from the server. It also checks that a news card navigates to the
 * in-app web view and loads the article's address there. Each test launches its own activity
 * scenario against the server started once for the class. Texts are awaited through waitForText,
 * which drives background work and the main looper until they appear.
 */
package com.taltato.searcher.homescreen

import com.taltato.searcher.AppRunner
import android.webkit.WebView
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.performClick
import androidx.navigation.findNavController
import com.taltato.searcher.AppHost
import com.taltato.searcher.R
import com.taltato.searcher.util.ext.getDateInYearMonthDay
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

@RunWith(AppRunner::class)
class HomeTest {

    companion object {
        @BeforeClass @JvmStatic
        fun server() = AppHost.startServer()
    }

    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun homeShowsPremiumAgentsNewsAndEmptyHistoryFromTheServer() {
        AppHost.launch().use {
            compose.waitForText("Korábbi keresések")
            compose.waitForText("Nincsenek korábbi kereséseid")
            compose.waitForText("Kovács Péter")
            compose.waitForText("Nagy Katalin")
            compose.waitForText("Így készülj fel a lakásvásárlásra")
            // The expected date comes from the same getDateInYearMonthDay extension applied to the
            // news item's timestamp, so the check follows that helper's format instead of a fixed
            // date string.
            compose.waitForText(1764460800L.getDateInYearMonthDay())
        }
    }

    @Test
    fun newsCardOpensItsArticleInTheAppsWebView() {
        AppHost.launch().use { scenario ->
            compose.waitForText("Mire figyelj albérlet keresésekor?").performClick()
            // Lets the navigation started by the click finish before the activity's nav controller
            // is read.
            AppHost.idle()
            scenario.onActivity { activity ->
                assertEquals(R.id.web_view, activity.findNavController(R.id.nav_host_fragment).currentDestination?.id)
                val web = activity.findViewById<WebView>(R.id.webView)
                // Robolectric's WebView shadow records the last URL passed to loadUrl, so the
                // article address is checked without any page actually loading.
                assertEquals("https://knowledge-base.example/alberlet", shadowOf(web).lastLoadedUrl)
            }
        }
    }
}
