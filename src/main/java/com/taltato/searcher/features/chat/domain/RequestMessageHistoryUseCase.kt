/*
 * Builds a message-history request for a chat room and hands it to the chat repository; execute
 * returns nothing, so the call only dispatches the request.
 */
package com.taltato.searcher.features.chat.domain

import com.taltato.searcher.features.chat.service.dto.requestmodel.MessageHistoryRequestDataModel
import com.taltato.searcher.features.chat.service.dto.requestmodel.MessageHistoryRequestModel
import com.taltato.searcher.features.chat.service.repository.ChatRepositoryImpl
import java.util.UUID

class RequestMessageHistoryUseCase(private val chatRepository: ChatRepositoryImpl) {

    fun execute(chatRoomId: Int, oldestMessageTimestamp: Long, ipp: Int) {
        // A fresh random id is generated on every call, so repeated requests for the same room and
        // timestamp still carry distinct request ids.
        val requestId = UUID.randomUUID().toString()
        chatRepository.requestMessageHistory(
            MessageHistoryRequestModel(
                requestId,
                MessageHistoryRequestDataModel(
                    chatRoomId,
                    oldestMessageTimestamp,
                    ipp
                )
            )
        )
    }
}
