/*
 * Runs the debug menu under the AppRunner Robolectric runner and the server AppHost starts. Each
 * test unlocks the menu straight through SettingsManager rather than with the tap sequence. One
 * test checks that the device id copy reaches the clipboard and that choosing a server stores its
 * base and auth URLs. The other checks that the force-update entry ends in the upgrade dialog. A
 * security manager is set only around the server switch, so that an exit call throws instead of
 * ending the test JVM.
 */
package com.taltato.searcher.testDebug

import android.os.Looper
import android.content.ClipboardManager
import android.widget.TextView
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import com.taltato.searcher.AppHost
import com.taltato.searcher.R
import com.taltato.searcher.features.testDebug.ServerId
import com.taltato.searcher.more.Steps
import com.taltato.searcher.more.Steps.tap
import com.taltato.searcher.settings.SettingsManager
import java.security.Permission
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import com.taltato.searcher.AppRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(AppRunner::class)
class DebugTest {

    companion object {
        @BeforeClass @JvmStatic
        fun server() = AppHost.startServer()
    }

    @get:Rule(order = 0)
    val endApp = Steps.endAppRule()

    @get:Rule(order = 1)
    val compose = createEmptyComposeRule()

    @Test
    fun copyToolsAndTheServerSwitchIsStored() {
        AppHost.launch().use { scenario ->
            SettingsManager.setUnlocked()
            Steps.tab(scenario, R.id.nav_profile)
            compose.tap(Steps.text(R.string.debug))
            assertEquals(R.id.debug_menu, Steps.destination(scenario))

            compose.tap("Device id")
            val clipboard = Steps.app.getSystemService(ClipboardManager::class.java)
            // primaryClip is only non-null once the tap has written to the clipboard; otherwise
            // the !! fails the test.
            assertEquals(SettingsManager.deviceId, clipboard.primaryClip!!.getItemAt(0).text.toString())

            // The switch restarts the process 800 ms after it is stored; the test stops short of it.
            System.setSecurityManager(object : SecurityManager() {
                // An empty checkPermission allows every other check, including setting the manager
                // back to null in the finally block.
                override fun checkPermission(perm: Permission) {}
                // Any System.exit now throws a SecurityException instead of stopping the test JVM.
                override fun checkExit(status: Int) = throw SecurityException("exit")
            })
            try {
                compose.tap("Szerver váltás")
                compose.tap(ServerId.TEST_1.text)
                // Advances the main looper by 300 ms only, under the 800 ms restart delay, so the
                // stored URLs and the toast can be read before any exit is attempted.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
                assertEquals(ServerId.TEST_1.url, SettingsManager.baseUrl)
                // The auth URL is the chosen server's base URL with /auth/authorize appended.
                assertEquals("${ServerId.TEST_1.url}/auth/authorize", SettingsManager.authUrl)
                assertEquals("Az app leáll...3,2,1", ShadowToast.getTextOfLatestToast())
            } finally {
                // Setting it back in finally keeps the exit override from outliving this test,
                // even when an assertion fails.
                System.setSecurityManager(null)
            }
        }
    }

    @Test
    fun forceUpdateShowsTheUpgradeDialogOnThe426() {
        AppHost.launch().use { scenario ->
            SettingsManager.setUnlocked()
            Steps.tab(scenario, R.id.nav_profile)
            compose.tap(Steps.text(R.string.debug))
            compose.tap("Force update teszt")
            // Gives the request the entry sends, and the dialog it leads to, one second to
            // complete before the latest dialog is read.
            AppHost.idle(1000)
            val dialog = ShadowDialog.getLatestDialog()
            assertTrue(dialog.isShowing)
            // android.R.id.message is the view in which a platform alert dialog shows its message
            // text.
            assertEquals(Steps.text(R.string.api_refresh_message), dialog.findViewById<TextView>(android.R.id.message).text.toString())
        }
    }
}
