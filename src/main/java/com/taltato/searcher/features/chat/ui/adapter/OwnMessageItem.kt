/*
 * Models a message sent by the current user, carrying flags for tapped, last position, failure and
 * delivery, plus a MessageState that defaults to NoOpState. During binding the adapter sets isLast
 * and may reset tapped and isErrorOccurred.
 */
package com.taltato.searcher.features.chat.ui.adapter

import androidx.databinding.Observable
import androidx.databinding.PropertyChangeRegistry
import com.taltato.searcher.features.chat.ui.view.MessageState
import com.taltato.searcher.features.chat.ui.view.NoOpState

/**
 * These flags are plain vars with no change notification, so new values show only after the row is
 * bound again.
 */
class OwnMessageItem(
    uuid: String,
    messageId: Int,
    senderUserId: Int,
    message: String,
    createdAt: Long,
    chatRoomId: Int,
    status: String,
    var tapped: Boolean = false,
    var isLast: Boolean = false,
    var isErrorOccurred: Boolean = false,
    var isDelivered: Boolean = false,
    var messageState: MessageState = NoOpState
) : ChatMessageItem(uuid, messageId, senderUserId, message, createdAt, chatRoomId, status) {

    override fun removeOnPropertyChangedCallback(callback: Observable.OnPropertyChangedCallback) {
        registry?.remove(callback)
    }

    /**
     * The registry is created lazily on the first listener, as in OtherMessageItem, and removal
     * before that is a no-op.
     */
    override fun addOnPropertyChangedCallback(callback: Observable.OnPropertyChangedCallback) {
        if (registry == null) {
            registry = PropertyChangeRegistry()
        }
        registry?.add(callback)
    }
}
