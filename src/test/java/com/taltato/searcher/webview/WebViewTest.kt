/*
 * Opens the in-app web view twice through GlobalNavigator while the app runs against the server
 * AppHost starts. The first time it passes a title, which the toolbar shows while the app bar
 * stays visible. The second time it passes needToolbar = false, which hides the app bar. Each time
 * the shadow WebView's last loaded URL confirms the page that was asked for.
 */
package com.taltato.searcher.webview

import android.view.View
import android.webkit.WebView
import androidx.appcompat.widget.Toolbar
import com.taltato.searcher.AppHost
import com.taltato.searcher.R
import com.taltato.searcher.more.Steps
import com.taltato.searcher.navigation.GlobalNavigator
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import com.taltato.searcher.AppRunner
import org.robolectric.Shadows.shadowOf

@RunWith(AppRunner::class)
class WebViewTest {

    companion object {
        @BeforeClass @JvmStatic
        fun server() = AppHost.startServer()
    }

    @get:Rule(order = 0)
    val endApp = Steps.endAppRule()

    @Test
    fun utilitiesCalculatorOpensInTheWebViewWithItsTitle() {
        AppHost.launch().use { scenario ->
            // The home screen's utilities calculator button makes this call.
            GlobalNavigator.navigateToWebView("https://www.utilities.example/calculator", Steps.text(R.string.utilities_calculator))
            // Runs the pending navigation, so the destination and the views below can be read.
            AppHost.idle()
            assertEquals(R.id.web_view, Steps.destination(scenario))
            scenario.onActivity {
                assertEquals(Steps.text(R.string.utilities_calculator), it.findViewById<Toolbar>(R.id.webViewToolbar).title)
                assertEquals(View.VISIBLE, it.findViewById<View>(R.id.appbar).visibility)
                assertEquals("https://www.utilities.example/calculator", shadowOf(it.findViewById<WebView>(R.id.webView)).lastLoadedUrl)
            }

            // The second page's URL is built from the searcher.stub system property with
            // /moneycheck appended, not from a fixed address.
            val page = System.getProperty("searcher.stub") + "/moneycheck"
            GlobalNavigator.navigateToWebView(page, "Hitel", needToolbar = false)
            AppHost.idle()
            scenario.onActivity {
                assertEquals(View.GONE, it.findViewById<View>(R.id.appbar).visibility)
                assertEquals(page, shadowOf(it.findViewById<WebView>(R.id.webView)).lastLoadedUrl)
            }
        }
    }
}
