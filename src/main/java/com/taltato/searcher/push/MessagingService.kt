/*
 * Firebase messaging service that parses incoming data messages with EventParser and sends
 * refreshed tokens to the server. For each recognised event it posts the badge count and a
 * chat-or-other type to PushEvent's main-thread handler, shows a system notification only when the
 * app is not in the foreground, and sets the launcher badge. Token uploads run on the IO
 * dispatcher through SendPushUseCase.
 */
package com.taltato.searcher.push

import android.os.Message

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.taltato.searcher.app.ForegroundObject
import com.taltato.searcher.features.authentication.domain.SendPushUseCase
import com.taltato.searcher.features.chat.pushevent.ChatMessageEvent
import com.taltato.searcher.settings.SettingsManager
import com.taltato.searcher.util.BadgeUtil

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

import timber.log.Timber

class MessagingService : FirebaseMessagingService(), KoinComponent, CoroutineScope {

    private val sendPushUseCase: SendPushUseCase by inject()

    override val coroutineContext: CoroutineContext
        get() = Dispatchers.IO

    override fun onNewToken(refreshedToken: String) {
        sendRegistrationToServer(refreshedToken)
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)

        Timber.tag(javaClass.simpleName).d("From: ${remoteMessage.from}")

        // Any parse or delivery exception, such as a non-numeric badge, is logged and dropped
        // instead of escaping the service.
        try {
            val parser = EventParser(remoteMessage.data)
            // Messages with an unknown or missing type produce no eventData and are ignored
            // entirely.
            parser.eventData?.also {
                val count = parser.getCount()
                //publish data to view
                val message = Message()
                // obj must be an Int, because PushEvent's handler casts it back to Int.
                message.obj = count
                // 1 marks a chat message and 2 any other event type.
                message.arg1 = if (parser.eventData is ChatMessageEvent) 1 else 2
                if (ForegroundObject.foreground) {
                    PushEvent.mHandler.sendMessage(message)
                } else {
                    PushEvent.mHandler.sendMessage(message)
                    // Only in the background does the event build and show its own system
                    // notification.
                    parser.eventData?.handleEvent(this)
                }
                // The badge is set whether or not the app is in the foreground.
                BadgeUtil.setBadge(this, count)
            }
        } catch (e: Exception) {
            Timber.e(e, "${javaClass.simpleName} onMessageReceived: ${e.message}")
        }
    }

    /**
     * Sends the device id and the new push token to the server.
     */
    private fun sendRegistrationToServer(refreshedToken: String) {
        launch {
            // Sends the device id together with the new token so the server can target this
            // device.
            sendPushUseCase.execute(SendPushRequest(SettingsManager.getDeviceId(), refreshedToken))
        }
    }
}
