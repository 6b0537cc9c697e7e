/*
 * Checks that the profile tab's upload-ad entry opens the posting page as a Custom Tab rather than
 * inside the app. The endApp rule wraps the Compose rule and clears state left in the shared
 * sandbox however the test ends. The launch is observed through the intent Robolectric records as
 * the next started activity.
 */
package com.taltato.searcher.more

import android.content.Intent
import androidx.browser.customtabs.CustomTabsIntent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import com.taltato.searcher.AppHost
import com.taltato.searcher.R
import com.taltato.searcher.more.Steps
import com.taltato.searcher.more.Steps.tap
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import com.taltato.searcher.AppRunner
import org.robolectric.Shadows.shadowOf

@RunWith(AppRunner::class)
class PostAdTest {

    companion object {
        @BeforeClass @JvmStatic
        fun server() = AppHost.startServer()
    }

    /**
     * Order 0 makes this the outer rule, so its cleanup runs after the Compose rule has finished.
     */
    @get:Rule(order = 0)
    val endApp = Steps.endAppRule()

    @get:Rule(order = 1)
    val compose = createEmptyComposeRule()

    @Test
    fun uploadAdOpensThePostingPageInACustomTab() {
        AppHost.launch().use { scenario ->
            Steps.tab(scenario, R.id.nav_profile)
            compose.tap(Steps.text(R.string.upload_ad))
            val intent = shadowOf(Steps.app).nextStartedActivity
            assertEquals(Intent.ACTION_VIEW, intent.action)
            assertEquals("https://upload.listings.example/post-ad", intent.dataString)
            // CustomTabsIntent's builder puts EXTRA_SESSION into its intent even without a
            // session, so its presence tells a Custom Tab from a plain browser view.
            assertTrue(intent.hasExtra(CustomTabsIntent.EXTRA_SESSION))
        }
    }
}
