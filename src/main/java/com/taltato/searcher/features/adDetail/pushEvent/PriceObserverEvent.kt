/*
 * Turns a price-observer push payload into a system notification. Gson fills the SerializedName
 * fields, and the overrides derive the channel, the notification id and a deep link from them. The
 * deep link opens the ad_detail destination of nav_graph in TaltatoActivity and carries an
 * AdDetailArgs parcel. getPushObject builds the same AdDetailArgs from the same fields.
 */
package com.taltato.searcher.features.adDetail.pushEvent

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.os.Bundle

import androidx.navigation.NavDeepLinkBuilder

import com.google.gson.annotations.SerializedName
import com.taltato.searcher.R
import com.taltato.searcher.app.TaltatoActivity
import com.taltato.searcher.features.adDetail.AdDetailArgs
import com.taltato.searcher.push.BaseEventData

class PriceObserverEvent : BaseEventData<PriceObserverEvent>() {

    override fun getNotificationChannel(context: Context): NotificationChannel {
        return NotificationChannel(
            context.getString(R.string.notification_channel_id_price_observer),
            context.getString(R.string.notification_channel_name_price_observer),
            NotificationManager.IMPORTANCE_DEFAULT,
        ).apply {
            // No launcher badge is shown for this channel; its description is also read from
            // resources.
            setShowBadge(false)
            description = context.getString(R.string.notification_channel_desc_price_observer)
        }
    }

    override fun getNotificationId(): Int {
        // toInt keeps only the low 32 bits of the Long ad id, so an id above Int.MAX_VALUE wraps
        // to a different, possibly negative, value.
        return adId.toInt()
    }

    override fun getKeyType() = key_type

    /**
     * The positional 0 fills the AdDetailArgs parameter after decreased, and getPendingIntent
     * passes it the same way.
     */
    override fun getPushObject() = AdDetailArgs(
        id = adId,
        oldPrice = oldPrice,
        newPrice = newPrice,
        decreased = decreased,
        0,
        pushId = pushId
    )

    override fun getPendingIntent(context: Context): PendingIntent? {
        return NavDeepLinkBuilder(context)
            .setGraph(R.navigation.nav_graph)
            .addDestination(R.id.ad_detail)
            .setArguments(
                Bundle().apply {
                    // Stored under push_object_key ("adDetailArgs"), so the destination reads the
                    // parcel from its arguments bundle under that key.
                    putParcelable(
                        push_object_key, AdDetailArgs(
                            id = adId,
                            oldPrice = oldPrice,
                            newPrice = newPrice,
                            decreased = decreased,
                            0,
                            pushId = pushId
                        )
                    )
                }
            )
            .setComponentName(TaltatoActivity::class.java)
            .createPendingIntent()
    }


    /**
     * When the payload lacks a key, Gson leaves these defaults in place: adId 0, prices null and
     * decreased false.
     */
    @SerializedName("adId")
    private var adId: Long = 0

    @SerializedName("oldPrice")
    private var oldPrice: String? = null

    @SerializedName("newPrice")
    private var newPrice: String? = null

    @SerializedName("decreased")
    var decreased: Boolean = false
        private set


    companion object {
        const val push_object_key = "adDetailArgs"
        const val key_type = "priceObserver"
    }

}
