package com.taltato.searcher

import android.app.AlertDialog
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageInfo
import android.content.pm.Signature
import android.net.Uri
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.navigation.findNavController
import com.taltato.searcher.account.SessionManager
import net.openid.appauth.AuthorizationManagementActivity
import net.openid.appauth.RedirectUriReceiverActivity
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import android.content.DialogInterface
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.taltato.searcher.app.Taltato
import com.taltato.searcher.app.TaltatoActivity
import com.taltato.searcher.saved.SavedHost
import java.net.HttpURLConnection
import java.net.ServerSocket
import java.net.URL
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

/**
 * The host's part of a run: the stand-in server (stubs/server), the settings pointed at it, the
 * launcher intent, the consent banner answered as a person would, and the browser step of sign-in.
 * Tests that use it run with [AppRunner].
 */
object AppHost {
    /**
     * Call from a @BeforeClass, before the Application is created. Each test class gets a fresh
     * stand-in on new ports, so that what one class stores doesn't meet another.
     */
    @JvmStatic
    fun startServer() {
        stub.server.Main.stop()
        val port = freePorts()
        stub.server.Main.start(port)
        System.setProperty("searcher.stub", "http://127.0.0.1:$port")
        // The device trusts the stand-in's sign-in certificate.
        System.setProperty("javax.net.ssl.trustStore", stub.server.Main.trustStore().toString())
        System.setProperty("javax.net.ssl.trustStorePassword", "changeit")
    }

    /** A port P with P, P+1 and P+2 free, so that runs in parallel don't meet. */
    private fun freePorts(): Int {
        while (true) {
            val port = ServerSocket(0).use { it.localPort }
            if (port < 65000 && (1..2).all { runCatching { ServerSocket(port + it).close() }.isSuccess }) return port
        }
    }

    /** As a person starts the app: [start], and at a first start the login screen's close button. */
    fun launch(): ActivityScenario<TaltatoActivity> = start().also { if (SavedHost.destination(it) == R.id.login) closeLogin() }

    /** The login screen's close button. */
    fun closeLogin() = SavedHost.tap(hasContentDescription(SavedHost.string(R.string.cancel)) and hasClickAction())

    /** The activity started by [intent] (the launcher's by default), and the consent banner accepted. */
    fun start(
        intent: Intent = ApplicationProvider.getApplicationContext<Taltato>().let {
            it.packageManager.getLaunchIntentForPackage(it.packageName)!!
        }
    ): ActivityScenario<TaltatoActivity> {
        val scenario = ActivityScenario.launch<TaltatoActivity>(intent)
        idle()
        (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing }?.let {
            it.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            idle()
        }
        return scenario
    }

    /** Runs the main looper and waits for the app's background work, up to a few seconds. */
    fun idle(ms: Long = 300) {
        repeat(10) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(ms / 10)
        }
        ShadowLooper.idleMainLooper()
    }

    /**
     * Signs [user] in as a person would: the login screen's button, then the browser step that
     * AppAuth hands to the host (the stand-in's sign-in page, given the user name), then the
     * redirect back to the app's redirect activity; the app's own code does the token exchange and
     * fetches the user. Returns when the session holds the fetched user.
     */
    fun signIn(compose: ComposeTestRule, scenario: ActivityScenario<TaltatoActivity>, user: String) {
        val app = ApplicationProvider.getApplicationContext<Taltato>()
        installBrowser(app)
        lateinit var activity: TaltatoActivity
        scenario.onActivity {
            activity = it
            it.findNavController(R.id.nav_host_fragment).run { if (currentDestination?.id != R.id.login) navigate(R.id.login) }
        }
        idle()
        compose.onNodeWithText(app.getString(R.string.login)).performClick()
        // The app starts AppAuth from a background coroutine.
        repeat(100) {
            if (shadowOf(activity).peekNextStartedActivityForResult() == null) {
                compose.waitForIdle()
                Thread.sleep(50)
            }
        }
        val request = shadowOf(activity).nextStartedActivityForResult
        val management = Robolectric.buildActivity(AuthorizationManagementActivity::class.java, request.intent).setup()
        val page = shadowOf(management.get()).nextStartedActivity.data.toString()
        // The browser covers AppAuth's screen until the redirect comes back.
        management.pause().stop()
        val connection = URL("$page&username=$user").openConnection() as HttpURLConnection
        connection.instanceFollowRedirects = false
        val location = connection.getHeaderField("Location")
        val redirect = Robolectric.buildActivity(
            RedirectUriReceiverActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse(location))
        ).create()
        management.newIntent(shadowOf(redirect.get()).nextStartedActivity).restart().resume()
        val done = shadowOf(management.get())
        shadowOf(activity).receiveResult(request.intent, done.resultCode, done.resultIntent)
        // It finished itself with the result; the system ends it.
        management.pause().stop().destroy()
        val session = GlobalContext.get().get<SessionManager>()
        repeat(200) { if (session.user?.bpId == null) idle(100) }
        check(session.user?.bpId != null) { "sign-in of $user did not finish" }
        idle()
    }

    /** A browser that AppAuth can pick: it handles http and https pages. */
    private fun installBrowser(app: Taltato) {
        val browser = ComponentName("org.example.browser", "org.example.browser.Browser")
        val pm = shadowOf(app.packageManager)
        if (runCatching { app.packageManager.getPackageInfo(browser.packageName, 0) }.isSuccess) return
        pm.installPackage(PackageInfo().apply {
            packageName = browser.packageName
            @Suppress("DEPRECATION")
            signatures = arrayOf(Signature("00"))
        })
        pm.addActivityIfNotPresent(browser)
        pm.addIntentFilterForActivity(browser, IntentFilter(Intent.ACTION_VIEW).apply {
            addCategory(Intent.CATEGORY_BROWSABLE)
            addCategory(Intent.CATEGORY_DEFAULT)
            addDataScheme("http")
            addDataScheme("https")
        })
    }
}
