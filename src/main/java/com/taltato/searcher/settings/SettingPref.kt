/*
 * Holds the app's persisted settings as typed properties, each delegated to a preference wrapper
 * from SimplePref, which is built from the given context and store name. Reading or assigning a
 * property goes through its delegate instead of a backing field. The home screen order is kept as
 * a list of HomeScreenItem through a Gson-based delegate with a typed default list.
 */
package com.taltato.searcher.settings

import android.content.Context
import androidx.appcompat.app.AppCompatDelegate
import com.google.gson.reflect.TypeToken
import com.taltato.searcher.R
import com.taltato.searcher.features.homescreen.ui.viewmodel.HomeScreenItem
import com.taltato.searcher.util.preferencewrapper.booleanPref
import com.taltato.searcher.util.preferencewrapper.intPref
import com.taltato.searcher.util.preferencewrapper.stringPref
import com.taltato.searcher.util.preferencewrapper.SimplePref
import com.taltato.searcher.util.preferencewrapper.delegate.GsonDelegate

class SettingPref(context: Context, name: String): SimplePref(context, name){

    var showApiList by booleanPref("settings.show.api.list")
    var unlocked by booleanPref("settings.unlocked")
    var hideDialogShown by booleanPref("settings.hide.dialog.shown")
    var spamDialogShown by booleanPref("settings.spam.dialog.shown")
    var lastUrl by stringPref("settings.last.search.url")
    var lastModelJson by stringPref("settings.last.search.model")
    var deviceId by stringPref("sett.dev.id")
    var serverBaseUrl by stringPref("sett.ser.b.url")
    var chatServiceUrl by stringPref("sett.chat.ser.url")
    var moneyCheckUrl by stringPref("sett.money.check.url")
    var userInfoUrl by stringPref("sett.ser.user.info.url")
    var authUrl by stringPref("sett.ser.auth.url")
    var regUrl by stringPref("sett.ser.reg.url")
    var logoutUrl by stringPref("sett.ser.logout.url")
    var tokenExchangeUrl by stringPref("sett.ser.token.exchange.url")
    var badgeNumber by intPref("sett.badge.n")
    var badgeNumberOfMessages by intPref("sett.messages.n")
    var loginSkipped by booleanPref("sett.login.skipped")
    /**
     * Defaults to true, so the first hide counts as pending until something stores false.
     */
    var isFirstHide by booleanPref("sett.first.hide", true)
    /**
     * These five flags pass no key or default, so both come from booleanPref's own defaults.
     */
    var rthBannerClosed by booleanPref()
    var moneyCheckBannerClosed by booleanPref()
    var energySectionClosed by booleanPref()
    var onBoardingShown by booleanPref()
    var notificationDialog by booleanPref()

    /**
     * The default list is built once, at construction, from string resources, so its six titles
     * use the context's locale at that time. The TypeToken keeps the element type for Gson, since
     * a plain List class would lose it.
     */
    private val homeOrderDelegate = GsonDelegate<List<HomeScreenItem>>(
        "sett.home.order.",
        mutableListOf(
            HomeScreenItem(context.getString(R.string.search_history)),
            HomeScreenItem(context.getString(R.string.saved_searches)),
            HomeScreenItem(context.getString(R.string.premium_partners)),
            HomeScreenItem(context.getString(R.string.saved_ads)),
            HomeScreenItem(context.getString(R.string.offered_ads)),
            HomeScreenItem(context.getString(R.string.real_estate_news))
        ),
        object : TypeToken<List<HomeScreenItem>>() {}.type,
        null
    )

    var homeOrder by homeOrderDelegate

    /**
     * Holds an AppCompatDelegate night-mode constant and defaults to light mode, MODE_NIGHT_NO.
     */
    var themeMode by intPref("sett.dark.mode", AppCompatDelegate.MODE_NIGHT_NO)

    var notificationsEnabled by booleanPref("sett.notifications.enabled", true)

    var isConfigurationChangeRunning by booleanPref("sett.configuration.change.running", false)

    var adverticumId by stringPref("sett.adverticum.id", null, true)
}
