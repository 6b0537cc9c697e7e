/*
 * Runs the app against the server started by AppHost and checks the ad detail screen for a
 * signed-out user. It covers the ad's data and similar ads, dialing and saving the phone number,
 * sharing, the photo gallery, the map, the money-check sign-in prompt, errors for a missing ad or
 * a stopped server, and sign-in redirects. Most tests open ad 1001 through openAd, wait with
 * settle, and read launched intents from Robolectric's activity shadow and recorded events from
 * deviceState.
 */
package com.taltato.searcher.features.adDetail

import android.content.Intent
import android.provider.ContactsContract
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeLeft
import com.taltato.searcher.AppHost
import com.taltato.searcher.AppRunner
import com.taltato.searcher.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

@RunWith(AppRunner::class)
class AdDetailTest {

    companion object {
        @BeforeClass @JvmStatic
        fun server() = AppHost.startServer()
    }

    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun viewAnAdShowsItsDataAndSimilarAds() {
        AppHost.launch().use { scenario ->
            scenario.openAd(1001)
            // onAllNodesWithText with onFirst is used because the price text can match more than
            // one node, and the check needs only one.
            compose.onAllNodesWithText("73,2 M Ft").onFirst().assertExists()
            compose.onNodeWithText("Kovács Péter").assertExists()
            compose.onNodeWithText("Eladó lakás a(z) Október 6. utca", substring = true).assertExists()
            compose.onNodeWithText("Duna Ingatlan").assertExists()
            // The view is recorded as a VIEW event for this device, and the check matches an exact
            // JSON fragment, so key order and quoting must agree.
            assertTrue(deviceState().contains("{\"eventType\":\"VIEW\",\"listingId\":\"1001\"}"))

            // Scrolling to the recommendations section lets the similar ads load, and the list is
            // then read straight from the fragment's view model state, where !! fails the test if
            // it never loaded.
            compose.onNodeWithText("Ajánljuk neked").performScrollTo()
            compose.settle(1500)
            val similar = (scenario.screen() as AdDetailFragmentC).vm.stateStream.value.similarAds!!
            // The similar list must not be empty and must not contain the ad being viewed.
            assertTrue(similar.isNotEmpty() && similar.none { it.id == 1001L })
            compose.onAllNodesWithText(similar.first().price!!).onFirst().assertExists()
        }
    }

    @Test
    fun callAndSaveTheAdvertisersNumber() {
        AppHost.launch().use { scenario ->
            scenario.openAd(1001)
            compose.onNodeWithText("Hívás").performClick()
            compose.settle()
            scenario.onActivity {
                // nextStartedActivity takes and removes the next recorded intent, so each
                // onActivity block checks the intent started by the tap just before it.
                val dial = shadowOf(it).nextStartedActivity
                assertEquals(Intent.ACTION_DIAL, dial.action)
                assertEquals("tel:+36301234567", dial.dataString)
            }
            assertTrue(deviceState().contains("\"eventType\":\"PHONE_CLICK\""))

            // The save-number button is scrolled into view first, and the intent it starts is a
            // contacts insert prefilled with the same number and the advertiser's name.
            compose.onNodeWithText("Telefonszám mentése").performScrollTo().performClick()
            compose.settle()
            scenario.onActivity {
                val insert = shadowOf(it).nextStartedActivity
                assertEquals(ContactsContract.Intents.Insert.ACTION, insert.action)
                assertEquals("+36301234567", insert.getStringExtra(ContactsContract.Intents.Insert.PHONE))
                assertEquals("Kovács Péter", insert.getStringExtra(ContactsContract.Intents.Insert.NAME))
            }
        }
    }

    @Test
    fun shareAnAdSendsItsLink() {
        AppHost.launch().use { scenario ->
            scenario.openAd(1001)
            compose.onNodeWithText("Megosztás").performScrollTo().performClick()
            compose.settle()
            scenario.onActivity {
                val chooser = shadowOf(it).nextStartedActivity
                assertEquals(Intent.ACTION_CHOOSER, chooser.action)
                // The chooser wraps the real send intent in EXTRA_INTENT, which carries the ad's
                // link as text and a title built from its location as subject.
                val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
                assertEquals("https://listings.example/1001", send.getStringExtra(Intent.EXTRA_TEXT))
                assertEquals("Nézd meg ezt a hirdetést - Budapest V., Október 6. utca", send.getStringExtra(Intent.EXTRA_SUBJECT))
            }
        }
    }

    @Test
    fun galleryPagesThroughThePhotosAndHandsThePageBack() {
        AppHost.launch().use { scenario ->
            scenario.openAd(1001)
            // 1/2 is the photo counter on the detail screen. Tapping it opens the gallery
            // destination, whose own counter is written with spaces as 1 / 2.
            compose.onNodeWithText("1/2").performClick()
            compose.settle()
            assertEquals(R.id.gallery, scenario.destination())
            compose.onNodeWithText("1 / 2").assertExists()
            // The pager is found as the first node that supports scrolling to an index, and a left
            // swipe moves it to the second photo.
            compose.onAllNodes(hasScrollToIndexAction()).onFirst().performTouchInput { swipeLeft() }
            compose.settle()
            compose.onNodeWithText("2 / 2").assertExists()
            assertTrue(deviceState().contains("\"eventType\":\"GALLERY_CLICK\""))

            // Going back returns to the detail screen, whose counter then reads 2/2, so the page
            // reached in the gallery carries back to it.
            scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
            compose.settle(1000)
            assertEquals(R.id.ad_detail, scenario.destination())
            compose.onNodeWithText("2/2").assertExists()
        }
    }

    @Test
    fun mapOpensAtTheAdsLocation() {
        AppHost.launch().use { scenario ->
            scenario.openAd(1001)
            compose.onAllNodesWithText("Térkép").onFirst().performScrollTo().performClick()
            compose.settle()
            assertEquals(R.id.map, scenario.destination())
            compose.onNodeWithText("Budapest V., Október 6. utca").assertExists()
        }
    }

    @Test
    fun moneyCheckAsksALoggedOutUserToSignIn() {
        AppHost.launch().use { scenario ->
            scenario.openAd(1001)
            compose.settle()
            // For a signed-out user the money-check area is made of classic views, so its texts
            // are gathered from the window's view tree rather than from Compose nodes.
            scenario.onActivity {
                val texts = it.window.decorView.texts()
                // The first assertion prints every gathered text on failure, to show what was on
                // screen.
                assertTrue(texts.toString(), texts.contains(it.getString(R.string.mc_need_login_content)))
                assertTrue(texts.contains(it.getString(R.string.mc_login_and_check)))
            }
        }
    }

    @Test
    fun anAdThatIsGoneShowsTheErrorDialog() {
        AppHost.launch().use { scenario ->
            scenario.openAd(99999)
            compose.onNodeWithText("Hiba történt").assertExists()
            compose.onNodeWithText("Kovács Péter").assertDoesNotExist()
        }
    }

    @Test
    fun signedOutSaveHideAndReportAskToSignIn() {
        AppHost.launch().use { scenario ->
            scenario.openAd(1001)
            compose.onNodeWithText("Mentés").performScrollTo().performClick()
            compose.settle()
            assertEquals(R.id.login, scenario.destination())
            assertEquals("save_ad", scenario.screen().arguments?.getString("from"))
            // Each pair holds a kebab-menu label and the from argument the login screen must
            // receive. The ad is reopened on each pass because the previous step left it for the
            // login screen.
            for ((item, from) in listOf("Elrejtés" to "hide", "Hirdetés bejelentése" to "review_request")) {
                scenario.openAd(1001)
                compose.onAllNodes(isKebab()).onFirst().performClick()
                compose.onNodeWithText(item).performClick()
                compose.settle()
                assertEquals(R.id.login, scenario.destination())
                assertEquals(from, scenario.screen().arguments?.getString("from"))
            }
            // The device's stored state still has an empty saved map and an empty hidden list
            // after all three redirects.
            assertTrue(deviceState().contains("\"saved\":{},\"hidden\":[]"))
        }
    }

    @Test
    fun anAdOpenedWhileTheServerIsDownShowsTheError() {
        AppHost.launch().use { scenario ->
            stub.server.Main.stop()
            try {
                scenario.openAd(1001)
                compose.settle()
                compose.onNodeWithText("Hiba történt").assertExists()
            } finally {
                stub.server.Main.start(System.getProperty("searcher.stub")!!.substringAfterLast(':').toInt())
            }
        }
    }
}
