/*
 * Asks the chat repository for a page of hidden chat rooms, using the same request model as the
 * ordinary room listing.
 */
package com.taltato.searcher.features.chat.domain

import com.taltato.searcher.features.chat.service.dto.requestmodel.ChatRoomsRequestDataModel
import com.taltato.searcher.features.chat.service.dto.requestmodel.ChatRoomsRequestModel
import com.taltato.searcher.features.chat.service.repository.ChatRepositoryImpl
import java.util.UUID

class RequestHiddenChatRoomsUseCase(private val chatRepository: ChatRepositoryImpl) {

    fun execute(oldestReadTimeStamp: Long,ipp: Int) {
        val requestId = UUID.randomUUID().toString()
        // No filter argument is given, so the data model's third field keeps its default. A fresh
        // UUID identifies each request.
        chatRepository.requestHiddenChatRooms(ChatRoomsRequestModel(requestId, ChatRoomsRequestDataModel(oldestReadTimeStamp,ipp)))
    }
}
