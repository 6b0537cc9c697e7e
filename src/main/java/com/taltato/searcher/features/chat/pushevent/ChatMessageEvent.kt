/*
 * Represents a chat-message push payload whose fields Gson fills from JSON keys, and turns it into
 * a shown notification. handleEvent creates the channel, then builds a notification grouped by
 * chat room, with a tap action from getPendingIntent. That intent deep-links into the message
 * screen through the navigation graph. It carries a ChatMessagePushObject built from the same
 * fields that getPushObject returns.
 */
package com.taltato.searcher.features.chat.pushevent

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.os.Bundle
import androidx.navigation.NavDeepLinkBuilder
import com.google.gson.annotations.SerializedName
import com.taltato.searcher.R
import com.taltato.searcher.app.TaltatoActivity
import com.taltato.searcher.base.notification.ChatNotificationBuilder
import com.taltato.searcher.push.BaseEventData
import timber.log.Timber

class ChatMessageEvent : BaseEventData<ChatMessageEvent>() {
    companion object {
        const val push_object_key = "chatPushObject"
        const val key_type = "chatMessage"
    }

    /**
     * The JSON key threadId is stored as chatRoomId; it must be present for handleEvent, which
     * dereferences it with !!.
     */
    @SerializedName("threadId")
    private var chatRoomId: Int? = null

    @SerializedName("createdAt")
    private var createdAt: String? = null

    @SerializedName("createdAtTimestamp")
    private var createdAtTimestamp: Long? = null

    @SerializedName("messageUuid")
    private var messageUuid: String? = null

    @SerializedName("senderUserId")
    private var senderUserId: String? = null

    override fun getNotificationChannel(context: Context): NotificationChannel {
        val notificationChannel = NotificationChannel(
            context.getString(R.string.notification_channel_id_chat_message),
            context.getString(R.string.notification_channel_name_chat),
            NotificationManager.IMPORTANCE_DEFAULT
        )
        // Badges are turned off for this channel, and its importance is the default level.
        notificationChannel.setShowBadge(false)
        notificationChannel.description = context.getString(R.string.notification_channel_desc_chat)
        return notificationChannel
    }

    override fun handleEvent(context: Context) {
        Timber.tag("PushEvent").d("handleEvent: ${getNotificationId()}")

        val notificationChannel = createNotificationChannel(context)

        // The notification id keeps only the low 28 bits of the current time, so it fits in a
        // non-negative Int; any millisecond value yields an id between 0 and 268435455.
        ChatNotificationBuilder(context)
            .id((System.currentTimeMillis() and 0xFFFFFFFL).toInt())
            .color(R.color.colorAccent)
            .smallIcon(R.drawable.ic_launcher_grey)
            .channelId(notificationChannel)
            .title(title)
            .text(text)
            .imageUrl(image)
            .groupBy(chatRoomId!!)
            .contentIntent(getPendingIntent(context))
            .show()
    }

    override fun getNotificationId(): Int {
        return getPushId().toInt()
    }

    override fun getPushObject(): ChatMessagePushObject {
        return ChatMessagePushObject(
            senderUserId,
            messageUuid,
            chatRoomId,
            createdAt
        )
    }

    override fun getPendingIntent(context: Context): PendingIntent {
        val bundle = Bundle()
        bundle.putParcelable(
            push_object_key, ChatMessagePushObject(
                senderUserId,
                messageUuid,
                chatRoomId,
                createdAt
            )
        )
        bundle.putParcelable("messageArgs", null)

        // The back stack is built as nav_messages and then message, so leaving the message screen
        // returns to the messages list instead of closing the app.
        return NavDeepLinkBuilder(context)
            .setGraph(R.navigation.nav_graph)
            .addDestination(R.id.nav_messages)
            .addDestination(R.id.message)
            .setArguments(bundle)
            .setComponentName(TaltatoActivity::class.java)
            .createPendingIntent()
    }

    override fun getKeyType() = key_type
}
