/*
 * Turns the repository's chat-room read-state event stream into a stream of just the event
 * payloads, mapping each emission as it arrives.
 */
package com.taltato.searcher.features.chat.domain

import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import com.taltato.searcher.features.chat.service.dto.responsemodel.ChatRoomReadStateDataModel
import com.taltato.searcher.features.chat.service.dto.responsemodel.ChatRoomReadStateEventModel
import com.taltato.searcher.features.chat.service.repository.ChatRepositoryImpl

class FetchChatRoomStateUseCase(private val chatRepository: ChatRepositoryImpl) {

    fun execute(): LiveData<ChatRoomReadStateDataModel?> {
        return chatRepository.fetchChatRoomState().map { model ->
            mapEventModelToChatRoom(model)
        }
    }

    /**
     * A null event and an event with null data both yield null.
     */
    private fun mapEventModelToChatRoom(model: ChatRoomReadStateEventModel?): ChatRoomReadStateDataModel? {
        return model?.data
    }
}
