/*
 * Drives the settings screen under the AppRunner Robolectric runner and the server AppHost starts,
 * all in one launched scenario. It checks that the legal row opens an external URL and that a
 * fixed tap sequence turns on QA mode. It then checks that the notifications row goes to the
 * system settings and, coming back, reads the disabled state, and that picking the dark theme
 * stores it and recreates the activity. Each step relies on the destination and state the previous
 * one left behind.
 */
package com.taltato.searcher.settings

import android.app.Activity
import android.app.NotificationManager
import androidx.appcompat.app.AppCompatDelegate
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import com.taltato.searcher.AppHost
import com.taltato.searcher.R
import com.taltato.searcher.more.Steps
import com.taltato.searcher.more.Steps.tap
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import com.taltato.searcher.AppRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(AppRunner::class)
class SettingsTest {

    companion object {
        /**
         * Runs once for the whole class, before any test launches the app.
         */
        @BeforeClass @JvmStatic
        fun server() = AppHost.startServer()
    }

    /**
     * Order 0 makes this rule wrap the compose rule, so its work runs around the compose rule's
     * setup and teardown.
     */
    @get:Rule(order = 0)
    val endApp = Steps.endAppRule()

    @get:Rule(order = 1)
    val compose = createEmptyComposeRule()

    /**
     * The default night mode is a process-wide static in AppCompatDelegate, so without this reset
     * the dark mode set below would carry into later tests.
     */
    @After
    fun lightAgain() = AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)

    @Test
    fun settingsUnlockQaModeOpenLegalPagesAndSwitchTheme() {
        AppHost.launch().use { scenario ->
            Steps.tab(scenario, R.id.nav_profile)
            compose.tap(Steps.text(R.string.settings))
            assertEquals(R.id.settings, Steps.destination(scenario))

            compose.tap(Steps.text(R.string.privacy_terms))
            // The legal row starts an outside activity, so the intent is read from the shadow
            // application instead of the in-app destination.
            assertEquals("http://info.propertyapp.example/aszf/", shadowOf(Steps.app).nextStartedActivity.dataString)

            // R.array.pattern is 0 1 1 0: registration number, version, version, registration number.
            assertFalse(SettingsManager.isUnlocked())
            // Each of the four taps is one step of the sequence; isUnlocked flips only once all
            // four are done in this order.
            listOf(R.string.settings_reg_title, R.string.settings_version, R.string.settings_version, R.string.settings_reg_title)
                .forEach { compose.tap(Steps.text(it)) }
            assertTrue(SettingsManager.isUnlocked())
            assertEquals(Steps.text(R.string.qa_mode_on), ShadowToast.getTextOfLatestToast())

            // The notifications row opens the system settings; back from there, the app reads the switch.
            compose.tap(Steps.text(R.string.nav_notifications))
            // nextStartedActivity takes the intent off the shadow's queue, so it is kept here to
            // hand back as the result below.
            val system = shadowOf(Steps.app).nextStartedActivity
            assertEquals("android.settings.APP_NOTIFICATION_SETTINGS", system.action)
            // Turning notifications off on the shadow NotificationManager before the result
            // arrives is what the app reads once it is back.
            shadowOf(Steps.app.getSystemService(NotificationManager::class.java)).setNotificationsEnabled(false)
            // Delivers the stored intent as the activity's result with RESULT_OK; idle then runs
            // the work it posts, so the toast and notificationsEnabled are updated before the
            // asserts.
            scenario.onActivity { shadowOf(it).receiveResult(system, Activity.RESULT_OK, null) }
            AppHost.idle()
            assertEquals("Értesítések kikapcsolva", ShadowToast.getTextOfLatestToast())
            assertFalse(SettingsManager.notificationsEnabled)
            // Lets compose recompose with the new state before the disabled label is looked up.
            compose.waitForIdle()
            compose.onNodeWithText(Steps.text(R.string.disabled)).assertExists()

            // Keeps the current activity instance, so the test can later show that choosing dark
            // replaced it.
            var before: Any? = null
            scenario.onActivity { before = it }
            compose.tap(Steps.text(R.string.dark))
            // The choice is checked in three places: the stored themeMode, AppCompat's process
            // default and isDarkModeOn.
            assertEquals(AppCompatDelegate.MODE_NIGHT_YES, SettingsManager.themeMode)
            assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
            assertTrue(SettingsManager.isDarkModeOn)
            // A different instance here means the theme change recreated the activity; the next
            // line checks that it came back to the settings destination.
            scenario.onActivity { assertNotSame(before, it) }
            assertEquals(R.id.settings, Steps.destination(scenario))
        }
    }
}
