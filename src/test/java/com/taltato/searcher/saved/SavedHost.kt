package com.taltato.searcher.saved

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.text.AnnotatedString
import androidx.navigation.findNavController
import com.google.firebase.FirebaseApp
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.taltato.searcher.AppHost
import com.taltato.searcher.R
import com.taltato.searcher.app.Taltato
import com.taltato.searcher.features.rating.RatingPref
import com.taltato.searcher.app.TaltatoActivity
import com.taltato.searcher.settings.SettingsManager
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import net.openid.appauth.AuthState
import net.openid.appauth.AuthorizationServiceConfiguration
import net.openid.appauth.GrantTypeValues
import net.openid.appauth.TokenRequest
import net.openid.appauth.TokenResponse

/** Shared steps of the Saved, Notifications and profile-list tests. */
object SavedHost {
    private const val REDIRECT = "com.taltato.searchersso:/oauth2redirect"

    /**
     * The user's code and tokens from the stand-in's sign-in service, for the api() calls that set up
     * what the user already has; the app itself signs in with AppHost.signIn.
     */
    fun signIn(user: String): String {
        val base = System.getProperty("searcher.stub")!!
        val r = URLEncoder.encode(REDIRECT, "UTF-8")
        val a = URL("$base/auth/authorize?client_id=mobile&response_type=code&redirect_uri=$r&username=$user")
            .openConnection() as HttpURLConnection
        a.instanceFollowRedirects = false
        val code = Regex("code=([^&]+)").find(a.getHeaderField("Location"))!!.groupValues[1]
        val t = URL("$base/auth/token").openConnection() as HttpURLConnection
        t.doOutput = true
        t.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
        t.outputStream.use { it.write("grant_type=authorization_code&client_id=mobile&code=$code&redirect_uri=$r".toByteArray()) }
        val json = t.inputStream.bufferedReader().readText()
        val config = AuthorizationServiceConfiguration(
            android.net.Uri.parse(SettingsManager.getAuthUrl()), android.net.Uri.parse(SettingsManager.getTokenExchangeUrl())
        )
        val request = TokenRequest.Builder(config, "mobile").setGrantType(GrantTypeValues.AUTHORIZATION_CODE)
            .setAuthorizationCode(java.net.URLDecoder.decode(code, "UTF-8")).setRedirectUri(android.net.Uri.parse(REDIRECT)).build()
        val state = AuthState(config)
        state.update(TokenResponse.Builder(request).fromResponseJsonString(json).build(), null)
        token = state.accessToken!!
        return JsonParser.parseString(call("GET", "$base/auth/userinfo", null)).asJsonObject.get("business_partner_id").asString
    }

    private var token = ""

    private fun call(method: String, url: String, body: String?): String {
        val c = URL(url).openConnection() as HttpURLConnection
        c.requestMethod = method
        c.setRequestProperty("Authorization", "Bearer $token")
        if (body != null) {
            c.doOutput = true
            c.setRequestProperty("Content-Type", "application/json")
            c.outputStream.use { it.write(body.toByteArray()) }
        }
        check(c.responseCode < 400) { "$method $url: ${c.responseCode}" }
        return c.inputStream.bufferedReader().readText()
    }

    /** A V1 request of the signed-in user to the stand-in, to set up what the user already has. */
    fun api(method: String, path: String, body: String? = null) =
        call(method, System.getProperty("searcher.stub") + "/v1/" + path, body ?: if (method == "GET") null else "{}")

    /** As AppHost.start, from a link opened with the app (a VIEW intent). */
    fun open(link: String): ActivityScenario<TaltatoActivity> {
        val app = ApplicationProvider.getApplicationContext<Taltato>()
        if (FirebaseApp.getApps(app).isEmpty()) FirebaseApp.initializeApp(app)
        return AppHost.start(Intent(Intent.ACTION_VIEW, android.net.Uri.parse(link)).setClass(app, TaltatoActivity::class.java))
    }

    fun destination(scenario: ActivityScenario<TaltatoActivity>): Int? {
        var id: Int? = null
        scenario.onActivity { id = it.findNavController(R.id.nav_host_fragment).currentDestination?.id }
        return id
    }

    /** The rating prompt was shown today, so it is not shown again now. */
    fun askedToRateToday() {
        val app = ApplicationProvider.getApplicationContext<Taltato>()
        RatingPref(app, app.packageName + ".rating.mng").shownTime = System.currentTimeMillis()
    }

    /** Taps a bottom navigation item, again while the app hasn't moved there yet (a screen still leaving). */
    fun tab(scenario: ActivityScenario<TaltatoActivity>, id: Int) {
        repeat(5) {
            scenario.onActivity { it.findViewById<View>(R.id.bottom_nav).findViewById<View>(id).performClick() }
            AppHost.idle(1500)
            if (destination(scenario) == id) return
        }
    }

    /** The stand-in's answer (status and body) to a logged-out GET of a V1 path. */
    fun get(path: String): Pair<Int, String> {
        val c = URL(System.getProperty("searcher.stub") + "/v1/" + path).openConnection() as HttpURLConnection
        val body = (if (c.responseCode < 400) c.inputStream else c.errorStream).bufferedReader().readText()
        return c.responseCode to body
    }

    /** What the stand-in keeps for the user. */
    fun state(bpId: String): JsonObject = JsonParser.parseString(stub.server.Main.userState(bpId)).asJsonObject

    /** The clickable card that shows the text. */
    fun card(text: String) = hasClickAction() and hasAnyDescendant(hasText(text))

    /** An icon button (no text of its own) inside the card that shows the text. */
    fun cardButton(text: String) =
        hasAnyAncestor(card(text)) and SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Button) and
            !hasAnyDescendant(hasText("", substring = true))

    /** The clickable node showing label inside the card that shows text. */
    fun inCard(text: String, label: String) = hasAnyAncestor(card(text)) and clickable(label)

    /** Ends a test's app: the next test's Application starts Koin again. */
    fun end() = org.koin.core.context.stopKoin()

    /** The innermost clickable node that shows label. */
    fun clickable(label: String) = hasClickAction() and hasAnyDescendant(hasText(label)) and
        !hasAnyDescendant(hasClickAction() and hasAnyDescendant(hasText(label)))

    /** Lets the app and its frames run for a while (the test clock does not advance by itself). */
    fun step(compose: ComposeTestRule, times: Int = 4) = repeat(times) {
        AppHost.idle(400)
        compose.mainClock.advanceTimeBy(500)
    }

    /** A tap on the node's click action, once the screen shows the node. */
    fun click(compose: ComposeTestRule, matcher: SemanticsMatcher, index: Int = 0) {
        until(compose) { compose.onAllNodes(matcher, true).fetchSemanticsNodes(false).size > index }
        compose.onAllNodes(matcher, true)[index].performSemanticsAction(SemanticsActions.OnClick)
        step(compose)
    }

    /** Lets the app run until the condition holds, for up to about 20 s. */
    fun until(compose: ComposeTestRule, condition: () -> Boolean) {
        repeat(40) { if (condition()) return; step(compose, 1) }
        check(condition()) { "condition not reached" }
    }

    /**
     * The semantics nodes of every Compose root, read without waiting for Compose to settle: while a
     * text field has focus the test rule's own lookups never see it idle.
     */
    private fun rawNodes(): List<SemanticsNode> {
        val global = Class.forName("android.view.WindowManagerGlobal")
        val views = global.getDeclaredField("mViews").apply { isAccessible = true }
            .get(global.getMethod("getInstance").invoke(null)) as List<*>
        val roots = mutableListOf<ViewRootForTest>()
        fun walk(v: View) {
            if (v is ViewRootForTest) roots.add(v)
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        views.toList().forEach { walk(it as View) }
        return roots.flatMap { it.semanticsOwner.getAllSemanticsNodes(false) }
    }

    /** The last node matching (see rawNodes). */
    fun node(matcher: SemanticsMatcher) = rawNodes().last { matcher.matches(it) }

    /** Whether any Compose root shows the text (see rawNodes). */
    fun shown(text: String) = rawNodes().any { hasText(text).matches(it) }

    /** Types into the focused dialog's text field. */
    fun type(text: String) {
        val node = rawNodes().last { it.config.contains(SemanticsActions.SetText) }
        node.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
        AppHost.idle()
    }

    /** A tap on the last node matching, without waiting for Compose to settle (see rawNodes). */
    fun tap(matcher: SemanticsMatcher) {
        rawNodes().last { matcher.matches(it) }.config[SemanticsActions.OnClick].action!!.invoke()
        AppHost.idle()
    }

    fun string(id: Int): String = ApplicationProvider.getApplicationContext<Taltato>().getString(id)
}
