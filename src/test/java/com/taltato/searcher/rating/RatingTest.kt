/*
 * Drives the in-app rating prompt from the debug entry on the profile tab, with
 * SettingsManager.setUnlocked called before that entry is tapped. One test answers the stars
 * dialog with its negative button and the next dialog with its positive one, then expects the
 * feedback screen opened with "Rating" as its "from" argument. The other shows the prompt once and
 * then calls RatingManager.showDialog directly, expecting no newer dialog.
 */
package com.taltato.searcher.rating

import android.view.View
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import com.taltato.searcher.AppHost
import com.taltato.searcher.R
import com.taltato.searcher.more.Steps
import com.taltato.searcher.more.Steps.tap
import com.taltato.searcher.settings.SettingsManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import com.taltato.searcher.features.rating.RatingManager
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import com.taltato.searcher.AppRunner
import org.robolectric.shadows.ShadowDialog
import org.koin.java.KoinJavaComponent

@RunWith(AppRunner::class)
class RatingTest {

    companion object {
        @BeforeClass @JvmStatic
        fun server() = AppHost.startServer()
    }

    @get:Rule(order = 0)
    val endApp = Steps.endAppRule()

    @get:Rule(order = 1)
    val compose = createEmptyComposeRule()

    @Test
    fun ratingNoLeadsToFeedbackFromRating() {
        AppHost.launch().use { scenario ->
            SettingsManager.setUnlocked()
            Steps.tab(scenario, R.id.nav_profile)
            compose.tap(Steps.text(R.string.debug))
            compose.tap("Értékelési folyamat")

            // getLatestDialog returns the dialog shown most recently, so it also tells whether a
            // new one has appeared.
            val stars = ShadowDialog.getLatestDialog()
            assertTrue(stars.isShowing)
            stars.findViewById<View>(R.id.negativeButton).performClick()
            AppHost.idle()
            val review = ShadowDialog.getLatestDialog()
            // The second dialog must be a different one, and the first must have closed.
            assertTrue(review.isShowing && !stars.isShowing)
            review.findViewById<View>(R.id.positiveButton).performClick()
            AppHost.idle()

            assertEquals(R.id.feedback, Steps.destination(scenario))
            scenario.onActivity {
                // The feedback fragment sits inside the NavHostFragment: the activity's primary
                // navigation fragment, then that fragment's own primary child; either !! fails the
                // test if one is missing.
                val args = it.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.primaryNavigationFragment!!.requireArguments()
                assertEquals("Rating", args.getString("from"))
            }
        }
    }

    @Test
    fun ratingIsAskedAtMostOnceInTwoWeeks() {
        AppHost.launch().use { scenario ->
            SettingsManager.setUnlocked()
            Steps.tab(scenario, R.id.nav_profile)
            compose.tap(Steps.text(R.string.debug))
            compose.tap("Értékelési folyamat")
            val first = ShadowDialog.getLatestDialog()
            assertTrue(first.isShowing)

            // Asks RatingManager from Koin directly, the path the app would take when asking for a
            // rating again.
            scenario.onActivity { KoinJavaComponent.get<RatingManager>(RatingManager::class.java).showDialog(it) }
            AppHost.idle()
            // The same object as before means showDialog opened no new dialog.
            assertSame(first, ShadowDialog.getLatestDialog())
        }
    }
}
