/*
 * Converts the repository's single chat-room event stream into list items for the adapter,
 * rebuilding each payload as a ChatRoomItem.
 */
package com.taltato.searcher.features.chat.domain

import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import com.taltato.searcher.features.chat.service.dto.responsemodel.ChatRoomEventData
import com.taltato.searcher.features.chat.service.repository.ChatRepositoryImpl
import com.taltato.searcher.features.chat.ui.adapter.ChatRoomItem
import com.taltato.searcher.features.chat.ui.adapter.ChatRoomItemType

class FetchChatRoomUseCase(private val chatRepository: ChatRepositoryImpl) {

    fun execute(): LiveData<ChatRoomItemType?> {
        return chatRepository.fetchChatRoom().map { data ->
            mapEventModelToChatRoom(data)
        }
    }

    /**
     * A null event or null data gives null; otherwise the fields are copied one to one.
     * isImportant is not passed, so the ChatRoomItem default applies.
     */
    private fun mapEventModelToChatRoom(model: ChatRoomEventData?): ChatRoomItemType? {
        val chatRoom = model?.data
        return chatRoom?.let {
            ChatRoomItem(
                chatRoomId = it.chatRoomId,
                adId = it.adId,
                lastMessageTimestamp = it.lastMessageTimestamp,
                property = it.property,
                users = it.users,
                isUnread = it.isUnread
            )
        }
    }
}
