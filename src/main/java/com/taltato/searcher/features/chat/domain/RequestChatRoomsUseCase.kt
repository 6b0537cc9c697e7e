/*
 * Asks the chat repository for a page of chat rooms. The request carries a timestamp, a count and
 * an optional thread filter, plus a fresh request id.
 */
package com.taltato.searcher.features.chat.domain

import com.taltato.searcher.features.chat.service.dto.requestmodel.ChatRoomsRequestDataModel
import com.taltato.searcher.features.chat.service.dto.requestmodel.ChatRoomsRequestModel
import com.taltato.searcher.features.chat.service.dto.requestmodel.ThreadFilter
import com.taltato.searcher.features.chat.service.repository.ChatRepositoryImpl
import java.util.UUID

class RequestChatRoomsUseCase(private val chatRepository: ChatRepositoryImpl) {

    /**
     * The arguments are passed through unchecked, so their ranges are whatever the repository
     * accepts. Leaving out threadFilter sends null.
     */
    fun execute(oldestReadTimeStamp: Long,ipp: Int, threadFilter: ThreadFilter?=null) {
        // Every call gets its own random UUID as the request id.
        val requestId = UUID.randomUUID().toString()
        chatRepository.requestChatRooms(
            ChatRoomsRequestModel(
                requestId,
                ChatRoomsRequestDataModel(
                    oldestReadTimeStamp,
                    ipp,
                    threadFilter
                )
            )
        )
    }

}
