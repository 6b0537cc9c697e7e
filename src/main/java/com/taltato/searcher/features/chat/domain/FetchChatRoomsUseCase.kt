/*
 * Turns the repository's chat-rooms event stream into adapter rows for the signed-in user, whose
 * id comes from SessionManager each time an emission is mapped. Each emission becomes a header
 * followed by one ChatRoomItem per room the user belongs to. That user's own thread status decides
 * each row's important flag.
 */
package com.taltato.searcher.features.chat.domain

import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import com.taltato.searcher.account.SessionManager
import com.taltato.searcher.features.chat.service.dto.responsemodel.ChatRoomsEventData
import com.taltato.searcher.features.chat.service.repository.ChatRepositoryImpl
import com.taltato.searcher.features.chat.ui.adapter.ChatRoomHeader
import com.taltato.searcher.features.chat.ui.adapter.ChatRoomItem
import com.taltato.searcher.features.chat.ui.adapter.ChatRoomItemType

class FetchChatRoomsUseCase(
    private val chatRepository: ChatRepositoryImpl,
    private val sessionManager: SessionManager
) {

    fun execute(): LiveData<ArrayList<ChatRoomItemType>?> {
        return chatRepository.fetchChatRooms().map { data ->
            mapEventModelToChatRoomsList(data)
        }
    }

    /**
     * A null event or null data gives null, while an empty room list gives an empty list with no
     * header.
     */
    private fun mapEventModelToChatRoomsList(model: ChatRoomsEventData?): ArrayList<ChatRoomItemType>? {
        return model?.data?.let { chatRooms ->
            val chatRoomItems = arrayListOf<ChatRoomItemType>()
            if (chatRooms.isNotEmpty()) {
                // The header is added before any filtering, so if the user is in none of the rooms
                // the result holds only the header.
                chatRoomItems.add(ChatRoomHeader())
                // A member is matched by comparing each user's userId as a string with
                // getUserId(); rooms with null users or no match are skipped. For example, three
                // rooms with the user in two of them give three rows: the header and two items.
                chatRooms.forEach { room ->
                    val users = room.users

                    // only rooms in which the signed-in user takes part are listed
                    users?.let { userList ->
                        userList.find { user -> user.userId.toString() == sessionManager.getUserId() }
                            ?.let { user ->
                                chatRoomItems.add(
                                    ChatRoomItem(
                                        chatRoomId = room.chatRoomId,
                                        adId = room.adId,
                                        lastMessageTimestamp = room.lastMessageTimestamp,
                                        property = room.property,
                                        users = room.users,
                                        isUnread = room.isUnread,
                                        isImportant = user.threadStatus == "IMPORTANT"
                                    )
                                )
                            }
                    }
                }
                chatRoomItems
            } else {
                arrayListOf()
            }
        }
    }
}
