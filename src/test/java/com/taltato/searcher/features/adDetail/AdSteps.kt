package com.taltato.searcher.features.adDetail

import android.view.View
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.junit4.ComposeTestRule
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.findNavController
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ActivityScenario
import com.taltato.searcher.AppHost
import com.taltato.searcher.R
import com.taltato.searcher.app.TaltatoActivity
import com.taltato.searcher.settings.SettingsManager

/** Opens an ad's detail through the app's global navigation action, as an ad card does. */
fun ActivityScenario<TaltatoActivity>.openAd(id: Long) {
    onActivity {
        it.findNavController(R.id.nav_host_fragment)
            .navigate(R.id.action_global_ad_detail, bundleOf("adDetailArgs" to AdDetailArgs(id)))
    }
    AppHost.idle(1500)
}

/** The fragment of the current destination. */
fun ActivityScenario<TaltatoActivity>.screen(): Fragment {
    var f: Fragment? = null
    onActivity {
        val host = it.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        f = host.childFragmentManager.primaryNavigationFragment
    }
    return f!!
}

fun ActivityScenario<TaltatoActivity>.destination(): Int? {
    var id: Int? = null
    onActivity { id = it.findNavController(R.id.nav_host_fragment).currentDestination?.id }
    return id
}

/** The texts of the classic views on screen (the money-check layouts are views inside Compose). */
fun View.texts(): List<String> = when {
    this is TextView -> if (isShown) listOf(text.toString()) else emptyList()
    this is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).texts() }
    else -> emptyList()
}

/** What the stand-in keeps for this device's logged-out requests. */
fun deviceState(): String = stub.server.Main.userState("device:" + SettingsManager.deviceId)

/** The ad's kebab (menu) button: a button without text. */
fun isKebab() = SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Button) and
    SemanticsMatcher.keyNotDefined(SemanticsProperties.Text)

/** Lets the app's background work, the main looper and Compose's frames run until all is quiet. */
fun ComposeTestRule.settle(ms: Long = 300) = repeat(3) {
    AppHost.idle(ms)
    waitForIdle()
}
