/*
 * Wraps a chat message and its caller-supplied messageUuid in a send request with its own random
 * request id, then passes it to the chat repository without returning a result.
 */
package com.taltato.searcher.features.chat.domain

import com.taltato.searcher.features.chat.service.dto.requestmodel.SendMessageDataModel
import com.taltato.searcher.features.chat.service.dto.requestmodel.SendMessageModel
import com.taltato.searcher.features.chat.service.repository.ChatRepositoryImpl
import java.util.UUID

class SendMessageUseCase(private val chatRepository: ChatRepositoryImpl) {

    fun execute(chatRoomId: Int, messageUuid: String, message: String) {
        // This request id is separate from messageUuid: messageUuid comes from the caller, while
        // this id is new on each call.
        val requestId = UUID.randomUUID().toString()
        chatRepository.sendMessage(
            SendMessageModel(
                requestId,
                SendMessageDataModel(
                    chatRoomId,
                    messageUuid,
                    message
                )
            )
        )
    }
}
