/*
 * Context extensions that find the hosting activity, read the package name, open the app's store
 * listing, check the Chrome package and open notification settings. showUpgradeDialog leads into
 * openStore, which uses packageName() when no package is passed.
 */
@file:JvmName("AppExtKt")

package com.taltato.searcher.util.ext

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.net.Uri
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.taltato.searcher.R

/**
 * Unwraps ContextWrapper layers recursively until an AppCompatActivity is found, and returns null
 * when the chain ends in any other context, such as an application context.
 */
val Context.activity: AppCompatActivity?
    get() = when (this) {
        is AppCompatActivity -> this
        is ContextWrapper -> this.baseContext.activity
        else -> null
    }

/**
 * The dialog cannot be cancelled, so its one button, which opens the store page, is the way out.
 * Any exception while building or showing it is printed and swallowed.
 */
fun Context.showUpgradeDialog(){
    try {
        MaterialAlertDialogBuilder(this)
            .setCancelable(false)
            .setTitle(R.string.api_refresh_title)
            .setMessage(R.string.api_refresh_message)
            .setPositiveButton(R.string.api_refresh_button) { _, _ ->
                openStore()
            }.show()
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

/**
 * Asks PackageManager for the name, and returns an empty string if the lookup throws
 * NameNotFoundException.
 */
fun Context.packageName(): String {
    return try {
        val info: PackageInfo = this.packageManager.getPackageInfo(this.packageName, 0)
        info.packageName
    } catch (e: PackageManager.NameNotFoundException) {
        e.printStackTrace()
        ""
    }
}

fun Context.openStore(packageName: String? = null) {
    val pck = packageName ?: packageName()
    // Tries the market: scheme first. If no activity handles it, the same id goes to the web
    // listing. NEW_TASK lets a non-activity context start either intent.
    try {
        startActivity(Intent(
            Intent.ACTION_VIEW,
            Uri.parse("market://details?id=${pck}")
        ).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
        })
    } catch (anfe: ActivityNotFoundException) {
        startActivity(Intent(
            Intent.ACTION_VIEW,
            Uri.parse("https://play.google.com/store/apps/details?id=${pck}")
        ).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
        })
    }
}

/**
 * Throws NameNotFoundException when Chrome is absent, so call isChromeInstalled first.
 */
fun Context.isChromeEnabled() : Boolean {
    val info = this.packageManager.getPackageInfo("com.android.chrome", PackageManager.GET_ACTIVITIES)
    return info.applicationInfo.enabled
}

fun Context.isChromeInstalled() : Boolean {
    return try {
        this.packageManager.getPackageInfo("com.android.chrome", PackageManager.GET_ACTIVITIES)
        true
    }
    catch (e: PackageManager.NameNotFoundException) {
        false
    }
}

fun Context.openNotificationSettings() {
    // Links to this app's notification settings
    val intent = Intent()
    intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
    intent.putExtra("app_package", this.packageName)
    intent.putExtra("app_uid", this.applicationInfo.uid)
    intent.putExtra("android.provider.extra.APP_PACKAGE", this.packageName)
    this.startActivity(intent)
}
