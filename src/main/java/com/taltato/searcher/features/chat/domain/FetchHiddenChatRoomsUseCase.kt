/*
 * Maps the repository's hidden chat-rooms event stream into adapter rows, listing every room with
 * no user filtering and no important flag.
 */
package com.taltato.searcher.features.chat.domain

import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import com.taltato.searcher.features.chat.service.dto.responsemodel.ChatRoomsEventData
import com.taltato.searcher.features.chat.service.repository.ChatRepositoryImpl
import com.taltato.searcher.features.chat.ui.adapter.ChatRoomHeader
import com.taltato.searcher.features.chat.ui.adapter.ChatRoomItem
import com.taltato.searcher.features.chat.ui.adapter.ChatRoomItemType

class FetchHiddenChatRoomsUseCase(private val chatRepository: ChatRepositoryImpl) {

    fun execute(): LiveData<ArrayList<ChatRoomItemType>?> {
        return chatRepository.fetchHiddenChatRooms().map { data ->
            mapEventModelToHiddenChatRoomsList(data)
        }
    }

    /**
     * A null event or null data gives null, and an empty room list gives an empty list. Otherwise
     * the header comes first and the rooms follow in order, so two rooms give three rows.
     */
    private fun mapEventModelToHiddenChatRoomsList(model: ChatRoomsEventData?): ArrayList<ChatRoomItemType>? {
        return model?.data?.let { chatRooms ->
            val chatRoomItems = arrayListOf<ChatRoomItemType>()
            if (chatRooms.isNotEmpty()) {
                chatRoomItems.add(ChatRoomHeader())
                // Every room is kept, unlike in FetchChatRoomsUseCase, and isImportant is left to
                // the ChatRoomItem default.
                chatRooms.forEach { room ->
                    chatRoomItems.add(
                        ChatRoomItem(
                            chatRoomId = room.chatRoomId,
                            adId = room.adId,
                            lastMessageTimestamp = room.lastMessageTimestamp,
                            property = room.property,
                            users = room.users,
                            isUnread = room.isUnread
                        )
                    )
                }
                chatRoomItems
            } else {
                arrayListOf()
            }
        }
    }
}
