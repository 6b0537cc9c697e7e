/*
 * Models a message from another participant, adding the tapped and shouldShowImage flags that the
 * adapter reads when binding. It supplies the data binding listener methods using the registry
 * held by ChatMessageItem.
 */
package com.taltato.searcher.features.chat.ui.adapter

import androidx.databinding.Observable
import androidx.databinding.PropertyChangeRegistry

class OtherMessageItem(
    uuid: String,
    messageId: Int,
    senderUserId: Int,
    message: String,
    createdAt: Long,
    chatRoomId: Int,
    status: String,
    var tapped: Boolean = false,
    var shouldShowImage: Boolean = true
) : ChatMessageItem(uuid, messageId, senderUserId, message, createdAt, chatRoomId, status) {

    override fun removeOnPropertyChangedCallback(callback: Observable.OnPropertyChangedCallback) {
        registry?.remove(callback)
    }

    /**
     * The registry is created on the first add; before that, removal does nothing because registry
     * is null.
     */
    override fun addOnPropertyChangedCallback(callback: Observable.OnPropertyChangedCallback) {
        if (registry == null) {
            registry = PropertyChangeRegistry()
        }
        registry?.add(callback)
    }
}
