/*
 * Asks the chat repository to mark one chat room as read, wrapping the room id in a request model
 * tagged with a fresh id.
 */
package com.taltato.searcher.features.chat.domain

import com.taltato.searcher.features.chat.service.dto.requestmodel.ChatRoomRequestDataModel
import com.taltato.searcher.features.chat.service.dto.requestmodel.ChatRoomRequestModel
import com.taltato.searcher.features.chat.service.repository.ChatRepositoryImpl
import java.util.UUID

class MarkChatRoomReadUseCase(private val chatRepository: ChatRepositoryImpl)  {

    fun execute(chatRoomId: Int) {
        // A new random UUID is made on every call, so marking the same room twice sends two
        // requests with different ids.
        val requestId = UUID.randomUUID().toString()
        chatRepository.markChatRoomRead(ChatRoomRequestModel(requestId, ChatRoomRequestDataModel(chatRoomId)))
    }
}
