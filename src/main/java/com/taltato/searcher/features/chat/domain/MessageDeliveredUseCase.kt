package com.taltato.searcher.features.chat.domain

import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import com.taltato.searcher.features.chat.service.dto.responsemodel.MessageEventModel
import com.taltato.searcher.features.chat.service.repository.ChatRepositoryImpl
import com.taltato.searcher.features.chat.ui.adapter.OwnMessageItem

class MessageDeliveredUseCase(private val chatRepository: ChatRepositoryImpl) {

    fun execute(): LiveData<OwnMessageItem?> {
        return chatRepository.messageDelivered().map { messageEventModel ->
            mapMessageEvent(messageEventModel)
        }
    }

    /**
     * Returns null when the event, its data or its message text is null. The sender is not checked
     * against the session user: every delivered message maps to an OwnMessageItem.
     */
    private fun mapMessageEvent(model: MessageEventModel?): OwnMessageItem? {
        return if (model?.data?.message != null) {
            val it = model.data
            OwnMessageItem(
                messageUUID = it.messageUuid,
                messageId = it.messageId,
                senderUserId = it.senderUserId,
                message = it.message,
                createdAtTimestamp = it.createdAtTimestamp,
                chatRoomId = it.chatRoomId,
                status = it.status
            )
        } else {
            null
        }
    }

}
