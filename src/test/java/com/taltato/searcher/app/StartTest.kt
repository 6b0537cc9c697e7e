/*
 * Starts the app the way its launcher does and checks the first screens. A first start shows the
 * login. Its close button leads Home, with five tabs and Home selected. The config versions
 * fetched at start are then read back from the Room DAOs. Each of the first start's two screens
 * has its semantics texts printed and a picture saved under target/start. A second start, after a
 * run that was closed, must show no dialog and go straight Home, as must a start with a saved
 * sign-in. Native graphics mode makes the drawn pictures real pixels.
 */
package com.taltato.searcher.app

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.navigation.findNavController
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.taltato.searcher.AppHost
import com.taltato.searcher.AppRunner
import com.taltato.searcher.R
import com.taltato.searcher.config.database.dao.PopularSearchDao
import com.taltato.searcher.config.database.dao.SearchConfigDao
import com.taltato.searcher.saved.SavedHost
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

/**
 * The start command (README): the app from its launcher intent to its first screen, the login
 * screen, and after its close button to Home; the texts of each are printed and their pictures
 * saved as target/start/login.png and home.png.
 */
@RunWith(AppRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartTest {

    companion object {
        @BeforeClass @JvmStatic
        fun server() = AppHost.startServer()
    }

    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun aFirstStartShowsTheLoginAndItsCloseButtonHomeWithFiveTabs() {
        AppHost.start().use { scenario ->
            compose.waitForIdle()
            scenario.onActivity { activity ->
                assertEquals(R.id.login, activity.findNavController(R.id.nav_host_fragment).currentDestination?.id)
                show(activity, "login")
            }
            AppHost.closeLogin()
            compose.waitForIdle()
            scenario.onActivity { activity ->
                val nav = activity.findViewById<BottomNavigationView>(R.id.bottom_nav)
                // The bottom bar has exactly five tabs, with Home selected, matching the nav
                // host's destination.
                assertEquals(5, nav.menu.size())
                assertEquals(R.id.nav_home, nav.selectedItemId)
                assertEquals(R.id.nav_home, activity.findNavController(R.id.nav_host_fragment).currentDestination?.id)
                show(activity, "home")
                (0 until nav.menu.size()).forEach { println("  [tab] " + nav.menu.getItem(it).title) }
            }
            // The config files of the stand-in's /v2/config versions are stored in Room.
            runBlocking(Dispatchers.IO) {
                // "1" is the version stored from the server's config response.
                assertEquals("1", KoinJavaComponent.get<SearchConfigDao>(SearchConfigDao::class.java).getSearchConfigVersion())
                assertEquals("1", KoinJavaComponent.get<PopularSearchDao>(PopularSearchDao::class.java).getPopularConfigVersion())
            }
        }
    }

    @Test
    fun aSecondStartGoesHomeWithNoBannerAndNoLogin() {
        // A first run that is opened and closed uses up the first-start behaviour.
        AppHost.launch().close()
        // Clears the dialogs recorded by that run, so a null latest dialog proves that the second
        // start showed none.
        ShadowDialog.reset()
        AppHost.start().use {
            assertNull(ShadowDialog.getLatestDialog())
            assertEquals(R.id.nav_home, SavedHost.destination(it))
        }
    }

    @Test
    fun aSignedInUsersStartGoesHome() {
        // The first start signs in; the second start must find the stored session and open Home
        // directly.
        AppHost.start().use { AppHost.signIn(compose, it, "anna") }
        AppHost.start().use { assertEquals(R.id.nav_home, SavedHost.destination(it)) }
    }

    /** Prints the texts that the screen shows and saves its picture as target/start/[name].png. */
    private fun show(activity: TaltatoActivity, name: String) {
        println("Screen texts ($name):")
        // A window such as a dialog has its own semantics root, so every root is walked.
        compose.onAllNodes(isRoot()).fetchSemanticsNodes().forEach { printTexts(it) }
        val root = activity.window.decorView
        // Drawing can fail, for example because createBitmap rejects a zero width or height. The
        // failure is printed instead of failing the test.
        runCatching {
            val picture = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
            root.draw(Canvas(picture))
            File("target/start").mkdirs()
            // PNG is lossless, so the quality argument of 100 has no effect.
            File("target/start/$name.png").outputStream().use { picture.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("Picture: target/start/$name.png")
        }.onFailure { println("No picture: $it") }
    }

    private fun printTexts(node: SemanticsNode) {
        // A node's Text is a list, and each entry is printed on its own indented line.
        node.config.getOrNull(SemanticsProperties.Text)?.forEach { println("  $it") }
        node.children.forEach { printTexts(it) }
    }
}
