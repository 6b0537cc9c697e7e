/*
 * Describes an ad observer push event that Gson fills in, and supplies what the BaseEventData flow
 * needs to show it: a notification channel, a notification id taken from pushId, an AdListObject
 * payload and a deep-link PendingIntent. The payload and the intent's argument Bundle are both
 * built from the same adIds, name, pushId and priceChangedAdIds, so the list screen receives the
 * same data either way. adIds must be set by deserialization before either is built.
 */
package com.taltato.searcher.features.adObservers.pushEvent

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.os.Bundle

import androidx.navigation.NavDeepLinkBuilder

import com.google.gson.annotations.SerializedName
import com.taltato.searcher.R
import com.taltato.searcher.app.TaltatoActivity
import com.taltato.searcher.features.adObserverAdList.AdListObject
import com.taltato.searcher.features.adObserverAdList.PriceChangedAdData
import com.taltato.searcher.push.BaseEventData

class AdObserverEvent : BaseEventData<AdObserverEvent>() {

    @SerializedName("adIds")
    private lateinit var adIds: LongArray

    @SerializedName("name")
    private var name: String? = null

    @SerializedName("priceChangedAdIds")
    private var priceChangedAdIds: ArrayList<PriceChangedAdData>? = null

    override fun getNotificationChannel(context: Context): NotificationChannel {
        val name = context.getString(R.string.notification_channel_name_ad_observer)
        val descriptionText = context.getString(R.string.notification_channel_desc_ad_observer)
        val importance = NotificationManager.IMPORTANCE_DEFAULT
        // The channel id, name and description come from string resources, and badges are turned
        // off.
        return NotificationChannel(context.getString(R.string.notification_channel_id_ad_observer), name, importance).apply {
            setShowBadge(false)
            description = descriptionText
        }
    }

    override fun getNotificationId(): Int = pushId.toInt()

    override fun getPushObject() = AdListObject(
        requireNotNull(adIds),
        name ?: "",
        pushId,
        priceChangedAdIds)

    override fun getKeyType(): String = key_type

    override fun getPendingIntent(context: Context) = NavDeepLinkBuilder(context)
        .setGraph(R.navigation.nav_graph)
        .addDestination(R.id.ad_observer_ad_list)
        .setArguments(Bundle().apply {
            // The AdListObject is stored under push_object_key so the ad_observer_ad_list
            // destination can read it from its arguments.
            putParcelable(push_object_key, AdListObject(
                requireNotNull(adIds),
                name ?: "",
                pushId,
                priceChangedAdIds))
        })
        .setComponentName(TaltatoActivity::class.java)
        .createPendingIntent()

    companion object {
        const val key_type = "adObserver"
        const val push_object_key = "adObserverPushObject"
    }
}
