/*
 * Drives the app under Robolectric to check that clearing two consent boxes in the data-protection
 * dialog withdraws those consents in the Usercentrics SDK while personal data stays granted. The
 * server is started once per class, the app is opened through AppHost, and the profile tab leads
 * to the settings screen that opens the dialog.
 */
package com.taltato.searcher.consent

import android.app.AlertDialog
import android.content.DialogInterface
import android.widget.CheckBox
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import com.taltato.searcher.AppHost
import com.taltato.searcher.R
import com.taltato.searcher.more.Steps
import com.taltato.searcher.more.Steps.tap
import com.usercentrics.sdk.Usercentrics
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import com.taltato.searcher.AppRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(AppRunner::class)
class ConsentTest {

    companion object {
        @BeforeClass @JvmStatic
        fun server() = AppHost.startServer()
    }

    /**
     * Order 0 makes this the outer rule around the Compose rule, so its setup runs first and its
     * teardown last.
     */
    @get:Rule(order = 0)
    val endApp = Steps.endAppRule()

    @get:Rule(order = 1)
    val compose = createEmptyComposeRule()

    /**
     * single throws if the SDK holds no consent with this templateId or more than one, so a
     * missing service fails the test instead of reading as false.
     */
    private fun granted(templateId: String) = Usercentrics.getInstance().consents.single { it.templateId == templateId }.status

    @Test
    fun analyticsConsentIsWithdrawnFromSettings() {
        AppHost.launch().use { scenario ->
            // The banner of the first start was answered with "accept all".
            assertTrue(granted(ConsentType.GOOGLE_ANALYTICS.id))
            Steps.tab(scenario, R.id.nav_profile)
            compose.tap(Steps.text(R.string.settings))
            compose.tap(Steps.text(R.string.data_protection_settings))

            // The newest dialog Robolectric tracked is taken as the banner, and the cast fails if
            // another kind of dialog came last.
            val banner = ShadowDialog.getLatestDialog() as AlertDialog
            val boxes = mutableListOf<CheckBox>()
            // Walks the dialog's view tree depth first and gathers every CheckBox, because the
            // boxes are then found by their label text, not by id.
            fun collect(v: android.view.View) {
                if (v is CheckBox) boxes += v
                if (v is android.view.ViewGroup) (0 until v.childCount).forEach { collect(v.getChildAt(it)) }
            }
            collect(banner.window!!.decorView)
            boxes.single { it.text == "Google Analytics" }.isChecked = false
            boxes.single { it.text == "Google Ads Remarketing" }.isChecked = false
            // The test expects the negative button to store the edited choices, and AppHost.idle
            // lets the queued work run before the statuses are read.
            banner.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
            AppHost.idle()

            assertFalse(granted(ConsentType.GOOGLE_ANALYTICS.id))
            assertFalse(granted(ConsentType.GOOGLE_ADS_REMARKETING.id))
            // Withdrawing the two services must not turn off the personal-data consent that
            // ConsentManager reports.
            assertTrue(ConsentManager.isPersonalDataGranted())
        }
    }
}
