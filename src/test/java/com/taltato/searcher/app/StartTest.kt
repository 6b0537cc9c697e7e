package com.taltato.searcher.app

import androidx.navigation.findNavController
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.taltato.searcher.AppHost
import com.taltato.searcher.AppRunner
import com.taltato.searcher.R
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AppRunner::class)
class StartTest {

    companion object {
        @BeforeClass @JvmStatic
        fun server() = AppHost.startServer()
    }

    @Test
    fun startsFromTheLauncherToHomeWithFiveTabs() {
        AppHost.launch().use { scenario ->
            scenario.onActivity { activity ->
                val nav = activity.findViewById<BottomNavigationView>(R.id.bottom_nav)
                assertEquals(5, nav.menu.size())
                assertEquals(R.id.nav_home, nav.selectedItemId)
                assertEquals(R.id.nav_home, activity.findNavController(R.id.nav_host_fragment).currentDestination?.id)
            }
        }
    }
}
