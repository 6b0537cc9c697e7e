package com.taltato.searcher.chat

import android.net.Uri
import com.taltato.searcher.AppHost
import com.taltato.searcher.account.SessionManager
import com.taltato.searcher.settings.SettingsManager
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import net.openid.appauth.AuthState
import net.openid.appauth.AuthorizationRequest
import net.openid.appauth.AuthorizationResponse
import net.openid.appauth.AuthorizationServiceConfiguration
import net.openid.appauth.TokenResponse
import org.koin.core.context.GlobalContext
import android.content.Context
import android.content.pm.ServiceInfo
import android.os.Bundle
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.components.ComponentDiscoveryService
import org.robolectric.Shadows.shadowOf
import androidx.fragment.app.Fragment
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.taltato.searcher.R
import com.taltato.searcher.app.TaltatoActivity

/** Shared steps of the chat tests. */
object ChatHost {
    private const val REDIRECT = "com.taltato.searchersso:/oauth2redirect"

    /**
     * AppHost.launch() with Firebase's component discovery service known to the package manager (the
     * library manifests' services are not in the one Robolectric reads), so that FirebaseMessaging exists.
     */
    fun launch(): ActivityScenario<TaltatoActivity> {
        val app = ApplicationProvider.getApplicationContext<Context>()
        val meta = Bundle()
        listOf("messaging.FirebaseMessagingRegistrar", "installations.FirebaseInstallationsRegistrar", "datatransport.TransportRegistrar", "crashlytics.CrashlyticsRegistrar")
            .forEach { meta.putString("com.google.firebase.components:com.google.firebase.$it", "com.google.firebase.components.ComponentRegistrar") }
        shadowOf(app.packageManager).addOrUpdateService(ServiceInfo().apply {
            name = ComponentDiscoveryService::class.java.name
            packageName = app.packageName
            applicationInfo = app.applicationInfo
            metaData = meta
        })
        return AppHost.launch()
    }

    /** Interim sign-in until AppHost.signIn lands: the code flow over the stand-in's HTTP port, then the app's own login(). */
    fun signIn(user: String) {
        val base = System.getProperty("searcher.stub")
        fun enc(s: String) = URLEncoder.encode(s, "UTF-8")
        val auth = URL("$base/auth/authorize?client_id=mobile&response_type=code&redirect_uri=${enc(REDIRECT)}&username=${enc(user)}")
            .openConnection() as HttpURLConnection
        auth.instanceFollowRedirects = false
        val code = Uri.parse(auth.getHeaderField("Location")).getQueryParameter("code")!!
        val token = URL("$base/auth/token").openConnection() as HttpURLConnection
        token.requestMethod = "POST"
        token.doOutput = true
        token.outputStream.use {
            it.write("grant_type=authorization_code&code=${enc(code)}&redirect_uri=${enc(REDIRECT)}&client_id=mobile".toByteArray())
        }
        val json = token.inputStream.bufferedReader().readText()
        val config = AuthorizationServiceConfiguration(Uri.parse(SettingsManager.getAuthUrl()), Uri.parse(SettingsManager.getTokenExchangeUrl()))
        val request = AuthorizationRequest.Builder(config, "mobile", "code", Uri.parse(REDIRECT)).setCodeVerifier(null).build()
        val response = AuthorizationResponse.Builder(request).setAuthorizationCode(code).build()
        val state = AuthState(response, null)
        state.update(TokenResponse.Builder(response.createTokenExchangeRequest()).fromResponseJsonString(json).build(), null)
        val session = GlobalContext.get().get<SessionManager>()
        session.currentAuthState = state
        session.persistAuthState()
        var done = false
        session.login { done = true }
        repeat(50) { if (!done) AppHost.idle(100) }
    }

    fun session(): SessionManager = GlobalContext.get().get()

    /** The fragment shown in the app's nav host. */
    fun shown(activity: TaltatoActivity): Fragment? =
        activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)?.childFragmentManager?.primaryNavigationFragment

    /** Idles until the nav host shows a T, and returns it. */
    inline fun <reified T : Fragment> screen(scenario: ActivityScenario<TaltatoActivity>): T {
        var f: Fragment? = null
        until {
            scenario.onActivity { f = shown(it) }
            f is T
        }
        return f as T
    }

    /** The stand-in's record of a user's chat threads, by thread id. */
    fun threads(bp: Int): Map<Int, JsonObject> =
        JsonParser.parseString(stub.server.Main.userState(bp.toString())).asJsonObject.getAsJsonArray("threads")
            .associate { it.asJsonObject.get("threadId").asInt to it.asJsonObject }

    /** Idles until the condition holds, up to about five seconds. */
    fun until(cond: () -> Boolean): Boolean {
        repeat(50) {
            if (cond()) return true
            AppHost.idle(100)
        }
        return cond()
    }
}
