/*
 * Base for chat message rows that pair fixed message data with a read flag that data binding can
 * observe, so a bound layout refreshes when isread changes.
 */
package com.taltato.searcher.features.chat.ui.adapter

import androidx.databinding.Bindable
import androidx.databinding.Observable
import androidx.databinding.PropertyChangeRegistry

sealed class ChatMessageItem(
    val uuid: String,
    val messageId: Int,
    val senderUserId: Int,
    val message: String,
    val createdAt: Long,
    val chatRoomId: Int,
    val status: String,
    private var _isRead: Boolean = false,
) : ChatItem(), Observable {
    /**
     * Listener registry for data binding, kept out of Java serialization; while it is null,
     * setting isread updates only the stored value.
     */
    @Transient
    protected var registry: PropertyChangeRegistry? = null

    @get:Bindable
    var isread: Boolean
        get() = _isRead
        set(value) {
            _isRead = value
            // 4 is the generated binding id of the "isread" property
            registry?.notifyChange(this, 4)
        }
}
