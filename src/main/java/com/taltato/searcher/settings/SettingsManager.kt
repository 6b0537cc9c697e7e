/*
 * Holds the app's settings. Most values are fields of a SettingPref store created by init, and
 * most string getters turn a missing value into an empty string. navigationBundle and the ad URL
 * live only in memory. init must run first, after Koin has started, because the pref-backed
 * members need the lateinit store and the context comes from Koin. setServer derives the server
 * URLs together from a base, a sign-in and a chat address. Those addresses come from the
 * searcher.stub system property or from ServerId.PROD.
 */
package com.taltato.searcher.settings

import android.content.Context
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AppCompatDelegate
import com.taltato.searcher.features.homescreen.ui.view.Home
import com.taltato.searcher.features.homescreen.ui.viewmodel.HomeScreenItem
import com.taltato.searcher.features.testDebug.ServerId
import java.util.UUID
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

/**
 * The app's settings over the SettingPref store. Both the property and the accessor forms are
 * offered, because callers use both.
 */
object SettingsManager : KoinComponent {

    /**
     * The context is fetched from Koin on every access, so it works only once Koin has started.
     */
    private val context: Context get() = get()

    /**
     * A JVM system property that points every server URL at another address, e.g.
     * -Dsearcher.stub=http://127.0.0.1:8089: sign-in is then served over HTTPS on the next port and
     * chat on the one after.
     */
    private const val STUB = "searcher.stub"

    /**
     * Only init assigns this. Reading any pref-backed member before init throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var pref: SettingPref

    /**
     * Kept in memory only: it carries the navigation state across an activity recreation.
     */
    @get:JvmName("navigationBundleValue")
    @set:JvmName("putNavigationBundle")
    var navigationBundle: Bundle? = null

    /**
     * Needs Koin started. Without a stored server the URLs start as ServerId.PROD's.
     */
    fun init() {
        // The store's name is the package name plus .settings; for a package a.b the name is
        // a.b.settings.
        pref = SettingPref(context, context.packageName + ".settings")
        // The device id is generated once and then stored, so later launches reuse the same UUID.
        if (pref.deviceId == null) {
            pref.deviceId = UUID.randomUUID().toString()
        }
        val stub = System.getProperty(STUB)?.let { Uri.parse(it) }
        // When the property is set, the URLs are rewritten on every init, over whatever was
        // stored. Without it, stored URLs are kept, and PROD's are written only when no base URL
        // has been stored yet.
        if (stub != null) {
            val host = "${stub.host}:"
            setServer("${stub.scheme}://$host${stub.port}", "https://$host${stub.port + 1}",
                "${stub.scheme}://$host${stub.port + 2}")
            adverticumUrl = "${stub.scheme}://$host${stub.port}"
        } else if (pref.serverBaseUrl == null) {
            setServer(ServerId.PROD.url, ServerId.PROD.url, ServerId.PROD.url)
        }
    }

    /**
     * Writes all the derived URLs together: money check is the base plus /moneycheck, and user
     * info is the base plus /auth/. Setting authUrls expands the sign-in address into four
     * endpoints.
     */
    private fun setServer(url: String, signInUrl: String, chatUrl: String) {
        baseUrl = url
        chatServiceUrl = chatUrl
        moneyCheckUrl = "$url/moneycheck"
        authUrls = signInUrl
        pref.userInfoUrl = "$url/auth/"
    }

    /** The ad service's address; runs against the stand-in point it there. */
    var adverticumUrl = "https://ad.adverticum.net"

    /**
     * The force-update check's address; a run with searcher.stub asks the stand-in.
     */
    val appUpgradeUrl: String
        get() = System.getProperty(STUB)?.let { "$it/" } ?: "https://mock-endpoint.example/"

    /**
     * A missing stored value reads as empty; init writes a value whenever none is stored and the
     * property is absent.
     */
    var baseUrl: String
        get() = pref.serverBaseUrl.orEmpty()
        set(value) {
            pref.serverBaseUrl = value
        }

    var chatServiceUrl: String
        get() = pref.chatServiceUrl.orEmpty()
        set(value) {
            pref.chatServiceUrl = value
        }

    /**
     * The JvmName keeps this getter from clashing with getMoneyCheckUrl, since both would
     * otherwise compile to the same JVM method. The other JvmName annotations here do the same for
     * their explicit accessors.
     */
    @get:JvmName("moneyCheckUrlValue")
    var moneyCheckUrl: String
        get() = pref.moneyCheckUrl.orEmpty()
        set(value) {
            pref.moneyCheckUrl = value
        }

    fun getMoneyCheckUrl(): String = moneyCheckUrl

    /**
     * Sets every sign-in endpoint from the sign-in server's address.
     */
    var authUrls: String
        get() = authUrl
        set(value) {
            pref.authUrl = "$value/auth/authorize"
            pref.regUrl = "$value/auth/register"
            pref.logoutUrl = "$value/auth/logout"
            pref.tokenExchangeUrl = "$value/auth/token"
        }

    val userInfoUrl: String
        get() = pref.userInfoUrl.orEmpty()

    @get:JvmName("authUrlValue")
    val authUrl: String
        get() = pref.authUrl.orEmpty()

    fun getAuthUrl(): String = authUrl

    @get:JvmName("regUrlValue")
    val regUrl: String
        get() = pref.regUrl.orEmpty()

    fun getRegUrl(): String = regUrl

    @get:JvmName("logoutUrlValue")
    val logoutUrl: String
        get() = pref.logoutUrl.orEmpty()

    fun getLogoutUrl(): String = logoutUrl

    @get:JvmName("tokenExchangeUrlValue")
    val tokenExchangeUrl: String
        get() = pref.tokenExchangeUrl.orEmpty()

    fun getTokenExchangeUrl(): String = tokenExchangeUrl

    @get:JvmName("clientSecretValue")
    val clientSecret: String = "YOUR_CLIENT_SECRET"

    fun getClientSecret(): String = clientSecret

    @get:JvmName("deviceIdValue")
    val deviceId: String
        get() = pref.deviceId.orEmpty()

    fun getDeviceId(): String = deviceId

    @get:JvmName("adverticumIdValue")
    val adverticumId: String?
        get() = pref.adverticumId

    fun getAdverticumId(): String? = adverticumId

    /**
     * Returns false for both a missing id and an empty one.
     */
    fun hasAdverticumId(): Boolean = !adverticumId.isNullOrEmpty()

    fun setAdverticumId(id: String?) {
        pref.adverticumId = id
    }

    @get:JvmName("badgeNumberOfMessagesValue")
    @set:JvmName("putBadgeNumberOfMessages")
    var badgeNumberOfMessages: Int
        get() = pref.badgeNumberOfMessages
        set(value) {
            pref.badgeNumberOfMessages = value
        }

    fun getBadgeNumberOfMessages(): Int = badgeNumberOfMessages

    fun setBadgeNumberOfMessages(count: Int) {
        badgeNumberOfMessages = count
    }

    /**
     * The notification badge is a separate stored count (badgeNumber) from the message badge
     * count.
     */
    fun getBadgeNumberOfNotifications(): Int = pref.badgeNumber

    fun setBadgeNumberOfNotifications(count: Int) {
        pref.badgeNumber = count
    }

    /**
     * The chosen theme, an AppCompatDelegate.MODE_NIGHT_* value.
     */
    var themeMode: Int
        get() = pref.themeMode
        set(value) {
            pref.themeMode = value
        }

    /**
     * Whether the app looks dark now: the chosen theme, or the system's when it follows the system.
     */
    val isDarkModeOn: Boolean
        get() = when (themeMode) {
            // Only an explicit yes or no decides the answer alone. Any other mode, such as
            // following the system, falls through to the current configuration.
            AppCompatDelegate.MODE_NIGHT_YES -> true
            AppCompatDelegate.MODE_NIGHT_NO -> false
            else -> context.resources.configuration.uiMode and
                // The infix and binds tighter than ==, so the night bits are masked out before the
                // comparison. A uiMode with UI_MODE_NIGHT_YES among other flag bits yields true.
                Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES
        }

    @get:JvmName("darkModeValue")
    val isDarkMode: Boolean
        get() = isDarkModeOn

    fun isDarkMode(): Boolean = isDarkModeOn

    var isConfigurationChangeRunning: Boolean
        get() = pref.isConfigurationChangeRunning
        set(value) {
            pref.isConfigurationChangeRunning = value
        }

    var lastUrl: String
        get() = pref.lastUrl.orEmpty()
        set(value) {
            pref.lastUrl = value
        }

    val lastModelJson: String?
        get() = pref.lastModelJson

    /**
     * Stores the last search URL and its JSON in one call so the two stay paired. Passing null for
     * both clears them, which is what resetSearch does.
     */
    fun saveSearch(url: String?, searchJson: String?) {
        pref.lastUrl = url
        pref.lastModelJson = searchJson
    }

    fun resetSearch() {
        saveSearch(null, null)
    }

    fun getNavigationBundle(): Bundle? = navigationBundle

    fun setNavigationBundle(bundle: Bundle?) {
        navigationBundle = bundle
    }

    var notificationsEnabled: Boolean
        get() = pref.notificationsEnabled
        set(value) {
            pref.notificationsEnabled = value
        }

    var moneyCheckBannerClosed: Boolean
        get() = pref.moneyCheckBannerClosed
        set(value) {
            pref.moneyCheckBannerClosed = value
        }

    fun isMoneyCheckBannerClosed(): Boolean = moneyCheckBannerClosed

    @get:JvmName("firstHideValue")
    val isFirstHide: Boolean
        get() = pref.isFirstHide

    fun isFirstHide(): Boolean = isFirstHide

    /**
     * Only ever writes false, so isFirstHide turns false after the first call, and this object
     * offers no way to set it back.
     */
    fun setFirstHide() {
        pref.isFirstHide = false
    }

    val isHideDialogShown: Boolean
        get() = pref.hideDialogShown

    /**
     * Like setSpamDialogShown, setUnlocked and setLoginSkipped, this only ever writes true; none
     * of these flags is reset here.
     */
    fun setHideDialogShown() {
        pref.hideDialogShown = true
    }

    val isSpamDialogShown: Boolean
        get() = pref.spamDialogShown

    fun setSpamDialogShown() {
        pref.spamDialogShown = true
    }

    @get:JvmName("unlockedValue")
    val isUnlocked: Boolean
        get() = pref.unlocked

    fun isUnlocked(): Boolean = isUnlocked

    fun setUnlocked() {
        pref.unlocked = true
    }

    fun isLoginSkipped(): Boolean = pref.loginSkipped

    fun setLoginSkipped() {
        pref.loginSkipped = true
    }

    fun isNotificationDialogShown(): Boolean = pref.notificationDialog

    fun isOnBoardingShownAlready(): Boolean = pref.onBoardingShown

    fun setOnBoardingShownAlready(shown: Boolean) {
        pref.onBoardingShown = shown
    }

    fun shouldShowApiList(): Boolean = pref.showApiList

    fun showApiList(show: Boolean) {
        pref.showApiList = show
    }

    /**
     * The saved section order as Home values, with the edit button last.
     */
    fun getHomeOrder(): List<String> =
        pref.homeOrder.orEmpty().map { it.type } + Home.EDIT_HOME_SECTION_BUTTON.value

    /**
     * Stores the sections in the given order; getHomeOrder adds the edit button back.
     */
    fun setHomeOrder(items: List<HomeScreenItem>) {
        // The items are stored whole, but getHomeOrder keeps only each item's type. Two items with
        // types a and b read back as a, b and then the edit button's value.
        pref.homeOrder = items
    }
}
