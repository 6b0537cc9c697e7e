package com.taltato.searcher.app

import androidx.navigation.findNavController
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.taltato.searcher.AppHost
import com.taltato.searcher.R
import com.taltato.searcher.more.Steps
import com.taltato.searcher.config.database.dao.PopularSearchDao
import com.taltato.searcher.config.database.dao.SearchConfigDao
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StartTest {

    companion object {
        @BeforeClass @JvmStatic
        fun server() = AppHost.startServer()
    }

    @get:Rule(order = 0)
    val endApp = Steps.endAppRule()

    @Test
    fun startsFromTheLauncherToHomeWithFiveTabs() {
        AppHost.launch().use { scenario ->
            scenario.onActivity { activity ->
                val nav = activity.findViewById<BottomNavigationView>(R.id.bottom_nav)
                assertEquals(5, nav.menu.size())
                assertEquals(R.id.nav_home, nav.selectedItemId)
                assertEquals(R.id.nav_home, activity.findNavController(R.id.nav_host_fragment).currentDestination?.id)
            }
            // The config files of the stand-in's /v2/config versions are stored in Room.
            runBlocking(Dispatchers.IO) {
                assertEquals("1", KoinJavaComponent.get<SearchConfigDao>(SearchConfigDao::class.java).getSearchConfigVersion())
                assertEquals("1", KoinJavaComponent.get<PopularSearchDao>(PopularSearchDao::class.java).getPopularConfigVersion())
            }
        }
    }
}
