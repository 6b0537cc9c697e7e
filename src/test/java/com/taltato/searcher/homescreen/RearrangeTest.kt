/*
 * Checks the home screen's section rearrangement. A signed-in user opens it, drags the first row
 * down by its handle with synthetic touch events, then either confirms or leaves. Confirming must
 * store the new order in SettingsManager and show the home with the sections in that order, while
 * the up arrow must keep the stored order. dragFirstRowDown does the shared part and returns the
 * row labels; the tests then act on the same scenario, so it is called inside the scenario's use
 * block.
 */
package com.taltato.searcher.homescreen

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.taltato.searcher.AppHost
import com.taltato.searcher.AppRunner
import com.taltato.searcher.R
import com.taltato.searcher.app.Taltato
import com.taltato.searcher.app.TaltatoActivity
import com.taltato.searcher.settings.SettingsManager
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowLooper

@RunWith(AppRunner::class)
class RearrangeTest {

    companion object {
        @BeforeClass @JvmStatic
        fun server() = AppHost.startServer()
    }

    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * Resolves string resources, so the expected labels follow the app's own texts rather than
     * copies.
     */
    private fun s(id: Int) = ApplicationProvider.getApplicationContext<Taltato>().getString(id)

    private fun destination(scenario: ActivityScenario<TaltatoActivity>): Int? {
        var id: Int? = null
        // Reads the nav controller on the main thread through onActivity and carries the id out
        // through a captured variable; null means there is no current destination.
        scenario.onActivity { id = it.findNavController(R.id.nav_host_fragment).currentDestination?.id }
        return id
    }

    /**
     * Signs in, opens the rearrangement screen from the home's button and drags the first row by its
     * handle a little more than one row down; returns the rows' labels after the drag.
     */
    private fun dragFirstRowDown(scenario: ActivityScenario<TaltatoActivity>): List<String> {
        AppHost.signIn(compose, scenario, "anna")
        compose.waitForText(s(R.string.home_settings)).performClick()
        AppHost.idle()
        assertEquals(R.id.rearrangement, destination(scenario))
        lateinit var list: RecyclerView
        // Assigned inside the onActivity lambda, hence lateinit.
        scenario.onActivity { list = it.findViewById(R.id.homeItemRecyclerView) }
        // Reads only the rows currently laid out as children of the list, in child order.
        fun labels() = (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.labelView).text.toString() }
        // Precondition for the drag: the stored order puts search history first and saved searches
        // second.
        assertEquals(listOf(s(R.string.search_history), s(R.string.saved_searches)), labels().take(2))

        val row = list.getChildAt(0)
        val handle = row.findViewById<View>(R.id.handleView)
        // Coordinates are relative to the list: the row's offset in the list plus the handle's
        // offset in the row, centred. For example, a row at top 0 with a 48 px handle at top 8
        // gives y = 32.
        val x = row.left + handle.left + handle.width / 2f
        val y = row.top + handle.top + handle.height / 2f
        // All events of the gesture share this down time, as MotionEvent.obtain expects within one
        // gesture.
        val t = SystemClock.uptimeMillis()
        fun touch(action: Int, dy: Float) {
            scenario.onActivity { list.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), action, x, y + dy, 0)) }
            // Idles 20 ms after each event so the list's touch handling processes it before the
            // next one arrives.
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS)
        }
        touch(MotionEvent.ACTION_DOWN, 0f)
        // Six moves of 0.22 row heights each reach 0.22, 0.44, up to 1.32 row heights below the
        // start, just over one row; the release comes at that same offset.
        for (step in 1..6) touch(MotionEvent.ACTION_MOVE, row.height * 0.22f * step)
        touch(MotionEvent.ACTION_UP, row.height * 1.32f)
        // Lets the swap settle before the labels are read.
        AppHost.idle()
        return labels()
    }

    /** The home's section titles, the one above first. */
    private fun assertHomeShowsAbove(upper: Int, lower: Int) {
        compose.waitForText(s(upper))
        compose.waitForText(s(lower))
        // Compares the first matching node's top edge in root coordinates; a smaller top means
        // higher on screen.
        fun top(id: Int) = compose.onAllNodesWithText(s(id)).onFirst().fetchSemanticsNode().boundsInRoot.top
        assertTrue(top(upper) < top(lower))
    }

    @Test
    fun draggingASectionDownStoresTheOrderAndTheHomeFollowsIt() {
        AppHost.launch().use { scenario ->
            val rows = dragFirstRowDown(scenario)
            assertEquals(listOf(s(R.string.saved_searches), s(R.string.search_history)), rows.take(2))

            scenario.onActivity { it.findViewById<View>(R.id.done).performClick() }
            AppHost.idle()
            // The stored order keeps premium partners third, so only the two dragged sections
            // changed places.
            assertEquals(
                listOf(s(R.string.saved_searches), s(R.string.search_history), s(R.string.premium_partners)),
                SettingsManager.getHomeOrder().take(3)
            )
            assertEquals(R.id.nav_home, destination(scenario))
            assertHomeShowsAbove(R.string.saved_searches, R.string.search_history)
        }
    }

    @Test
    fun leavingWithTheUpArrowKeepsTheOldOrder() {
        AppHost.launch().use { scenario ->
            dragFirstRowDown(scenario)
            // The up arrow leaves without confirming, so the dragged order must not be stored.
            scenario.onActivity { it.findViewById<View>(R.id.up).performClick() }
            AppHost.idle()
            assertEquals(R.id.nav_home, destination(scenario))
            assertEquals(listOf(s(R.string.search_history), s(R.string.saved_searches)), SettingsManager.getHomeOrder().take(2))
            assertHomeShowsAbove(R.string.search_history, R.string.saved_searches)
        }
    }
}
