/*
 * Reports whether the user is typing in a chat room by wrapping the flag and room id in a typing
 * request with a new random request id, then passing it to the chat repository.
 */
package com.taltato.searcher.features.chat.domain

import com.taltato.searcher.features.chat.service.dto.requestmodel.TypingDataModel
import com.taltato.searcher.features.chat.service.dto.requestmodel.TypingModel
import com.taltato.searcher.features.chat.service.repository.ChatRepositoryImpl
import java.util.UUID

class TypingUseCase(private val chatRepository: ChatRepositoryImpl) {

    fun execute(chatRoomId: Int, isTyping: Boolean) {
        val requestId = UUID.randomUUID().toString()
        chatRepository.typing(
            TypingModel(
                requestId,
                TypingDataModel(
                    chatRoomId,
                    isTyping
                )
            )
        )
    }
}
