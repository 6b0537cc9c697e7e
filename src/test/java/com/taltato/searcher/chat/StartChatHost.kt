package com.taltato.searcher.chat

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageInfo
import android.content.pm.Signature
import android.net.Uri
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.navigation.findNavController
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.taltato.searcher.AppHost
import com.taltato.searcher.R
import com.taltato.searcher.account.SessionManager
import com.taltato.searcher.app.Taltato
import com.taltato.searcher.app.TaltatoActivity
import java.net.HttpURLConnection
import java.net.URL
import net.openid.appauth.AuthorizationManagementActivity
import net.openid.appauth.RedirectUriReceiverActivity
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** Steps of the start-a-conversation test. */
object StartChatHost {
    /**
     * As AppHost.signIn, for a user whose profile has no name: it returns once the session holds
     * the fetched user (AppHost.signIn waits for the name).
     */
    fun signIn(compose: ComposeTestRule, scenario: ActivityScenario<TaltatoActivity>, user: String) {
        val app = ApplicationProvider.getApplicationContext<Taltato>()
        installBrowser(app)
        lateinit var activity: TaltatoActivity
        scenario.onActivity {
            activity = it
            it.findNavController(R.id.nav_host_fragment).navigate(R.id.login)
        }
        AppHost.idle()
        compose.onNodeWithText(app.getString(R.string.login)).performClick()
        repeat(100) {
            if (shadowOf(activity).peekNextStartedActivityForResult() == null) {
                compose.waitForIdle()
                Thread.sleep(50)
            }
        }
        val request = shadowOf(activity).nextStartedActivityForResult
        val management = Robolectric.buildActivity(AuthorizationManagementActivity::class.java, request.intent).setup()
        val page = shadowOf(management.get()).nextStartedActivity.data.toString()
        val connection = URL("$page&username=$user").openConnection() as HttpURLConnection
        connection.instanceFollowRedirects = false
        val location = connection.getHeaderField("Location")
        val redirect = Robolectric.buildActivity(
            RedirectUriReceiverActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse(location))
        ).create()
        management.newIntent(shadowOf(redirect.get()).nextStartedActivity).resume()
        val done = shadowOf(management.get())
        shadowOf(activity).receiveResult(request.intent, done.resultCode, done.resultIntent)
        val session = GlobalContext.get().get<SessionManager>()
        repeat(200) { if (session.user?.bpId == null) AppHost.idle(100) }
        check(session.user?.bpId != null) { "sign-in of $user did not finish" }
        AppHost.idle()
    }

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

    /** Lets the app run until the condition holds, for up to about 20 s. */
    fun until(cond: () -> Boolean): Boolean {
        repeat(100) {
            if (cond()) return true
            AppHost.idle(200)
        }
        return cond()
    }
}
