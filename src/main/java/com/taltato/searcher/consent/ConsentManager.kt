/*
 * Builds the Usercentrics banner styling and turns Usercentrics service consents into Firebase
 * Analytics consent settings and the GA4 user id. getConsentSettings derives every colour, logo
 * and button from a dark-mode flag and a close-button flag, then returns the general, first-layer
 * and second-layer settings. applyConsent looks up three templates by the ids in ConsentType and
 * pushes each status it finds to Firebase. For the personal-data template it re-reads the status
 * from the Usercentrics instance rather than from the passed list. Dependencies come from Koin on
 * every access, so nothing is cached between calls.
 */
package com.taltato.searcher.consent

import android.content.Context
import android.graphics.Typeface
import androidx.appcompat.content.res.AppCompatResources
import com.google.firebase.analytics.FirebaseAnalytics
import com.taltato.searcher.R
import com.taltato.searcher.account.SessionManager
import com.taltato.searcher.tracking.ga4.GA4Tracking
import com.usercentrics.sdk.BannerFont
import com.usercentrics.sdk.BannerSettings
import com.usercentrics.sdk.ButtonLayout
import com.usercentrics.sdk.ButtonSettings
import com.usercentrics.sdk.ButtonType
import com.usercentrics.sdk.FirstLayerStyleSettings
import com.usercentrics.sdk.GeneralStyleSettings
import com.usercentrics.sdk.HeaderImageSettings
import com.usercentrics.sdk.MessageSettings
import com.usercentrics.sdk.SecondLayerStyleSettings
import com.usercentrics.sdk.SectionAlignment
import com.usercentrics.sdk.TitleSettings
import com.usercentrics.sdk.ToggleStyleSettings
import com.usercentrics.sdk.Usercentrics
import com.usercentrics.sdk.UsercentricsImage
import com.usercentrics.sdk.UsercentricsServiceConsent
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

/**
 * Injected members resolve on each use, from the Koin that runs now, so Koin must be started
 * before any method here runs.
 */
object ConsentManager : KoinComponent {

    private val context: Context get() = get()
    private val analytics: FirebaseAnalytics get() = get()
    private val ga4Tracking: GA4Tracking get() = get()
    private val sessionManager: SessionManager get() = get()

    /* USERCENTRICS RELATED */

    fun getConsentSettings(isDarkMode: Boolean, showCloseButton: Boolean = false): BannerSettings {
        // getDrawable can return null; the let then leaves logo null, and GeneralStyleSettings
        // receives null.
        val logo = AppCompatResources.getDrawable(
            context,
            if (isDarkMode) R.drawable.ic_icom_logo_white else R.drawable.ic_icom_logo
        )?.let { UsercentricsImage.ImageDrawable(it) }

        val textColor =
            if (isDarkMode) context.getColor(R.color.white_gray) else context.getColor(R.color.grey_black)
        // Faces are created by family name, regular then medium, at size 14; if no family of that
        // name exists, Android falls back to its default typeface.
        val font = BannerFont(
            Typeface.create("red_hat_display_regular", Typeface.NORMAL),
            Typeface.create("red_hat_display_medium", Typeface.NORMAL),
            14F
        )
        // Dark mode puts white_gray text on grey_black and light mode swaps both, so
        // invertedTextColor always equals backGroundcolor.
        val invertedTextColor =
            if (isDarkMode) context.getColor(R.color.grey_black) else context.getColor(R.color.white_gray)
        val backGroundcolor =
            if (isDarkMode) context.getColor(R.color.grey_black) else context.getColor(R.color.white_gray)
        // Accent, link, toggle and both accept-all button backgrounds follow one rule: main_peach
        // in dark mode, main_tomato in light mode.
        val accent =
            if (isDarkMode) context.getColor(R.color.main_peach) else context.getColor(R.color.main_tomato)
        val linkColor =
            if (isDarkMode) context.getColor(R.color.main_peach) else context.getColor(R.color.main_tomato)
        val overrideButtonColor = 0
        val toggleStyle =
            ToggleStyleSettings(if (isDarkMode) context.getColor(R.color.main_peach) else context.getColor(R.color.main_tomato))

        // showPoweredByUsercentrics is the inverse of showCloseButton, so the branding is
        // requested only when no back button is.
        val general = GeneralStyleSettings(
            textColor = textColor,
            invertedTextColor = invertedTextColor,
            backgroundColor = backGroundcolor,
            accentColor = accent,
            linkColor = linkColor,
            overriddenButtonColor = overrideButtonColor,
            toggleStyleSettings = toggleStyle,
            font = font,
            logo = logo,
            showPoweredByUsercentrics = !showCloseButton
        )

        // The first-layer header logo uses ic_icom_app_logo in both modes, unlike the general logo
        // above, and is centred; it is null if the drawable cannot be loaded.
        val logoInFirstLayer = AppCompatResources.getDrawable(
            context,
            R.drawable.ic_icom_app_logo
        )?.let { HeaderImageSettings.LogoSettings(UsercentricsImage.ImageDrawable(it), SectionAlignment.CENTER) }

        val headerTitleSettings =
            TitleSettings(alignment = SectionAlignment.CENTER)

        val headerMessage =
            MessageSettings(alignment = SectionAlignment.CENTER)

        val acceptAllButton = ButtonSettings(
            type = ButtonType.ACCEPT_ALL,
            font = Typeface.create("red_hat_display_medium", Typeface.NORMAL),
            fontSize = 16f,
            textColor = -1,
            backgroundColor = if (isDarkMode) context.getColor(R.color.main_peach) else context.getColor(
                R.color.main_tomato
            ),
            radius = 12,
            border = false
        )
        val settingsButton = ButtonSettings(
            type = ButtonType.MORE,
            font = Typeface.create("red_hat_display_regular", Typeface.NORMAL),
            fontSize = 12f,
            textColor = -7829368,
            backgroundColor = 0,
            radius = 12,
            border = false
        )

        // The first layer stacks the larger accept-all button and the smaller MORE button in one
        // column, passed in that order.
        val layout = ButtonLayout.Column(listOf(acceptAllButton, settingsButton))

        val firstLayerStyle = FirstLayerStyleSettings(
            logo = logoInFirstLayer,
            header = headerTitleSettings,
            message = headerMessage,
            buttons = layout
        )

        // The second layer repeats the accept-all styling but pairs it with SAVE instead of MORE.
        // It is a separate instance, so editing one layer's accept button leaves the other
        // unchanged.
        val acceptAllButtonSecondLayer = ButtonSettings(
            type = ButtonType.ACCEPT_ALL,
            font = Typeface.create("red_hat_display_medium", Typeface.NORMAL),
            fontSize = 16f,
            textColor = -1,
            backgroundColor = if (isDarkMode) context.getColor(R.color.main_peach) else context.getColor(
                R.color.main_tomato
            ),
            radius = 12,
            border = false
        )
        val saveMySettingsButton = ButtonSettings(
            type = ButtonType.SAVE,
            font = Typeface.create("red_hat_display_regular", Typeface.NORMAL),
            fontSize = 12f,
            textColor = -7829368,
            backgroundColor = 0,
            radius = 12,
            border = false
        )

        val layout2nd =
            ButtonLayout.Column(listOf(acceptAllButtonSecondLayer, saveMySettingsButton))

        // showBackButton follows showCloseButton; besides isDarkMode, this flag is the only input
        // that changes the result.
        val secondLayerStyle = SecondLayerStyleSettings(
            buttons = layout2nd, showBackButton = showCloseButton
        )

        return BannerSettings(general, firstLayerStyle, secondLayerStyle)
    }

    /**
     * A null list skips all three lookups but still enables collection and calls onFinished. A
     * template absent from the list leaves its Firebase consent as it was. find takes the first
     * match, so with duplicate template ids the first entry's status wins.
     */
    fun applyConsent(
        consents: List<UsercentricsServiceConsent>?, onFinished: (() -> Unit)? = null

    ) {
        consents?.find { it.templateId == ConsentType.GOOGLE_ANALYTICS.id }?.let {
            setupAnalyticsStorage(it.status)
        }
        consents?.find { it.templateId == ConsentType.GOOGLE_ADS_REMARKETING.id }?.let {
            setupRemarketing(it.status)
        }
        // Only the presence of the personal-data entry comes from the list; its status is ignored,
        // and isPersonalDataGranted asks the Usercentrics instance instead. When that reports
        // granted, the GA4 user id is set from the session; otherwise it is cleared with null.
        consents?.find { it.templateId == ConsentType.GOOGLE_ANALYTICS_PERSONAL_DATA.id }?.let {
            if (isPersonalDataGranted()) ga4Tracking.setUserId(sessionManager.userId)
            else ga4Tracking.setUserId(null)
        }

        // Collection is switched on in every call, even with a null list or denied statuses; only
        // the per-type consent values set above vary.
        analytics.setAnalyticsCollectionEnabled(true)
        // onFinished runs synchronously, after all consent calls above have been issued.
        onFinished?.invoke()
    }

    /**
     * Searches the consents held by the Usercentrics singleton; a missing personal-data entry
     * yields false.
     */
    fun isPersonalDataGranted(): Boolean =
        Usercentrics.getInstance().consents.find { it.templateId == ConsentType.GOOGLE_ANALYTICS_PERSONAL_DATA.id }?.status
            ?: false

    /**
     * Only ANALYTICS_STORAGE is in this map, and the ad types are set separately by
     * setupRemarketing.
     */
    private fun setupAnalyticsStorage(isGranted: Boolean) {
        analytics.setConsent(
            mapOf(FirebaseAnalytics.ConsentType.ANALYTICS_STORAGE to if (isGranted) FirebaseAnalytics.ConsentStatus.GRANTED else FirebaseAnalytics.ConsentStatus.DENIED)
        )
    }

    /**
     * One remarketing status drives all three ad consent types, so they are always granted or
     * denied together.
     */
    private fun setupRemarketing(isGranted: Boolean) {
        analytics.setConsent(
            mapOf(
                FirebaseAnalytics.ConsentType.AD_STORAGE to if (isGranted) FirebaseAnalytics.ConsentStatus.GRANTED else FirebaseAnalytics.ConsentStatus.DENIED,
                FirebaseAnalytics.ConsentType.AD_PERSONALIZATION to if (isGranted) FirebaseAnalytics.ConsentStatus.GRANTED else FirebaseAnalytics.ConsentStatus.DENIED,
                FirebaseAnalytics.ConsentType.AD_USER_DATA to if (isGranted) FirebaseAnalytics.ConsentStatus.GRANTED else FirebaseAnalytics.ConsentStatus.DENIED,
            )
        )
    }
}
