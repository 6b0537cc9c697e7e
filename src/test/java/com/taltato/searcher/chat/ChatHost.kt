package com.taltato.searcher.chat

import androidx.fragment.app.Fragment
import androidx.test.core.app.ActivityScenario
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.taltato.searcher.AppHost
import com.taltato.searcher.R
import com.taltato.searcher.app.TaltatoActivity

/** Shared steps of the chat tests. */
object ChatHost {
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
