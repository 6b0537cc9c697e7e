/*
 * Checks the ad detail actions of a signed-in user against the state the server stores for user
 * 42: saving and unsaving, hiding and showing again, reporting with form validation, and the
 * money-check loan figure and the web page it opens. Each test signs in through AppHost.signIn and
 * opens an ad with openAd. It then compares toasts, the navigation destination and fragments of
 * the stored JSON.
 */
package com.taltato.searcher.features.adDetail

import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import com.taltato.searcher.AppHost
import com.taltato.searcher.AppRunner
import com.taltato.searcher.R
import com.taltato.searcher.features.adReport.ui.view.AdReportFragmentC
import com.taltato.searcher.features.moneycheck.ui.view.MoneyCheckWebViewActivity
import com.taltato.searcher.settings.SettingsManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(AppRunner::class)
class AdSignedInTest {

    companion object {
        @BeforeClass @JvmStatic
        fun server() = AppHost.startServer()
    }

    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * Returns the stored state for user id 42 as a JSON string, and the tests search it for exact
     * fragments, so spacing and key order in those fragments must match.
     */
    private fun anna() = stub.server.Main.userState("42")

    @Test
    fun saveAndUnsaveAnAd() {
        AppHost.launch().use { scenario ->
            AppHost.signIn(compose, scenario, "anna")
            scenario.openAd(1004)
            // Opening the detail alone records the ad in the seen list.
            assertTrue(anna().contains("\"seen\":[1004]"))
            compose.onNodeWithText("Mentés").performScrollTo().performClick()
            compose.settle()
            // Each tap flips the button label between Mentés and Mentve and shows a toast. The
            // saved map gains or loses the key 1004, and saving also logs an ADD_TO_FAVORITES
            // event.
            assertEquals("Elmentve", ShadowToast.getTextOfLatestToast())
            assertTrue(anna().contains("\"1004\":{"))
            assertTrue(anna().contains("\"eventType\":\"ADD_TO_FAVORITES\",\"listingId\":\"1004\""))
            compose.onNodeWithText("Mentve").performScrollTo().performClick()
            compose.settle()
            assertEquals("Mentés törölve", ShadowToast.getTextOfLatestToast())
            assertTrue(!anna().contains("\"1004\":{"))
            compose.onNodeWithText("Mentés").assertExists()
        }
    }

    @Test
    fun hideAnAdAndShowItAgain() {
        AppHost.launch().use { scenario ->
            AppHost.signIn(compose, scenario, "anna")
            scenario.openAd(1004)
            compose.onAllNodes(isKebab()).onFirst().performClick()
            compose.onNodeWithText("Elrejtés").performClick()
            compose.settle()
            // The first hide opens a confirmation dialog, and confirming it leaves the detail
            // screen. The id is appended to the hidden list after 1035, which was in the list
            // already.
            compose.onNodeWithText("Hirdetés elrejtve").assertExists()
            compose.onNodeWithText("Értem").performClick()
            compose.settle()
            assertTrue(scenario.destination() != R.id.ad_detail)
            assertTrue(anna().contains("\"hidden\":[1035,1004]"))

            scenario.openAd(1004)
            compose.onAllNodes(isKebab()).onFirst().performClick()
            // On a hidden ad the menu offers Megjelenítés instead of Elrejtés, and using it
            // removes 1004 from the hidden list while 1035 stays.
            compose.onNodeWithText("Megjelenítés").performClick()
            compose.settle()
            assertEquals("Sikeres megjelenítés", ShadowToast.getTextOfLatestToast())
            assertTrue(anna().contains("\"hidden\":[1035]"))

            scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
            scenario.openAd(1004)
            compose.onAllNodes(isKebab()).onFirst().performClick()
            compose.onNodeWithText("Elrejtés").performClick()
            compose.settle()
            // Hiding the same ad again shows only a toast, with no dialog. It still leaves the
            // detail screen and appends the id at the end of the list again.
            assertEquals("A hirdetést elrejtetted.", ShadowToast.getTextOfLatestToast())
            assertTrue(scenario.destination() != R.id.ad_detail)
            assertTrue(anna().contains("\"hidden\":[1035,1004]"))
        }
    }

    @Test
    fun reportAnAdAndOpenTheDsaPage() {
        AppHost.launch().use { scenario ->
            AppHost.signIn(compose, scenario, "anna")
            scenario.openAd(1001)
            compose.onAllNodes(isKebab()).onFirst().performClick()
            compose.onNodeWithText("Hirdetés bejelentése").performClick()
            compose.settle(1000)
            assertEquals(R.id.ad_report, scenario.destination())
            compose.onNodeWithText("Csalásra utaló hirdetés").assertExists()
            compose.onNodeWithText("kiss.anna@mail.example").assertExists()

            // Sending with no reason picked shows a validation message and sends nothing, so the
            // reports list stays empty.
            compose.onNodeWithText("Küldés").performClick()
            compose.settle()
            compose.onNodeWithText("Válaszd ki, mi a probléma.").assertExists()
            assertTrue(anna().contains("\"reports\":[]"))

            // Replacing the prefilled e-mail with one that lacks a domain shows an error and
            // disables Küldés until a valid value is put back.
            compose.onNodeWithText("kiss.anna@mail.example").performTextReplacement("kiss.anna")
            compose.onNodeWithText("Érvénytelen e-mail-cím.").assertExists()
            compose.onNodeWithText("Küldés").assertIsNotEnabled()
            compose.onNodeWithText("kiss.anna").performTextReplacement("kiss.anna@mail.example")

            // The first reason is read from the view model before tapping, because the first
            // toggleable node is expected to be that reason and its id must appear in report_type.
            val first = (scenario.screen() as AdReportFragmentC).vm.stateStream.value.reportItems.first()
            // Ticks the first reason, types into the first text field and sends. Success shows a
            // toast and returns to the detail screen.
            compose.onAllNodes(isToggleable()).onFirst().performScrollTo().performClick()
            compose.onAllNodes(hasSetTextAction()).onFirst().performScrollTo().performTextInput("Gyanús ár.")
            compose.onNodeWithText("Küldés").performClick()
            compose.settle()
            assertEquals("Hirdetés jelentve", ShadowToast.getTextOfLatestToast())
            assertEquals(R.id.ad_detail, scenario.destination())
            assertTrue(anna().contains("\"ad_id\":1001"))
            assertTrue(anna().contains("\"report_type\":[\"${first.id}\"]"))

            compose.onAllNodes(isKebab()).onFirst().performClick()
            compose.onNodeWithText("Hirdetés bejelentése").performClick()
            compose.settle(1000)
            // The report screen links to a separate page for illegal content, and tapping that
            // text opens the dsa destination.
            compose.onNodeWithText("Jogellenes tartalmat a", substring = true).performScrollTo().performClick()
            compose.settle()
            assertEquals(R.id.dsa, scenario.destination())
        }
    }

    @Test
    fun moneyCheckShowsTheLoanOffersAndOpensTheWebApp() {
        AppHost.launch().use { scenario ->
            AppHost.signIn(compose, scenario, "anna")
            scenario.openAd(1001)
            compose.settle(1000)
            lateinit var texts: List<String>
            scenario.onActivity { texts = it.window.decorView.texts() }
            // 53.2 M Ft loan (73.2 M price, 20 M own funds) over 20 years at the first non-promoted bank's 6.99 %
            val plain = texts.map { it.replace(Regex("[\\s\u00a0\u202f]"), "") }
            assertTrue(texts.toString(), plain.contains("412140Ft/hó"))

            // updateDataButton is a classic view and is clicked directly. It starts
            // MoneyCheckWebViewActivity for a result, with the page URL as an extra.
            scenario.onActivity { it.findViewById<android.view.View>(R.id.updateDataButton).performClick() }
            compose.settle()
            lateinit var started: android.content.Intent
            scenario.onActivity { started = shadowOf(it).nextStartedActivityForResult.intent }
            val url = started.getStringExtra(MoneyCheckWebViewActivity.PAGE_URL)!!
            val city = (scenario.screen() as AdDetailFragmentC).vm.currentAdModel!!.city!!
            // The URL must be the configured money-check address plus fixed parameters and the
            // ad's city as lastLocation. Only the part up to darkMode= is checked, so that value
            // may vary.
            assertTrue(url, url.startsWith(SettingsManager.moneyCheckUrl + "?source=icomapp&simplified=true&lastLocation=$city&darkMode="))
            // Builds the web activity from the captured intent, then checks that its WebView
            // loaded exactly that URL and sent the city as a LastLocation header.
            val web = Robolectric.buildActivity(MoneyCheckWebViewActivity::class.java, started).setup().get()
            assertEquals(url, shadowOf(web.binding.webView!!).lastLoadedUrl)
            assertEquals(city, shadowOf(web.binding.webView!!).lastAdditionalHttpHeaders["LastLocation"])
        }
    }
}
