package com.taltato.searcher.features.chat.domain

import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import com.taltato.searcher.account.SessionManager
import com.taltato.searcher.features.chat.service.dto.responsemodel.MessageEventModel
import com.taltato.searcher.features.chat.service.repository.ChatRepositoryImpl
import com.taltato.searcher.features.chat.ui.adapter.ChatMessageItem
import com.taltato.searcher.features.chat.ui.adapter.OtherMessageItem
import com.taltato.searcher.features.chat.ui.adapter.OwnMessageItem

class MessageReceivedUseCase(
    private val chatRepository: ChatRepositoryImpl,
    private val sessionManager: SessionManager
) {

    fun execute(): LiveData<ChatMessageItem?> {
        return chatRepository.messageReceived().map { messageEventModel ->
            mapMessageEvent(messageEventModel)
        }
    }


    /**
     * Returns null when the event, its data or its message text is null, so observers must handle
     * null emissions.
     */
    private fun mapMessageEvent(model: MessageEventModel?): ChatMessageItem? {
        return if (model?.data?.message != null) {
            val it = model.data
            // Compares as Int, unlike the string comparison in the history mapping. A non-numeric
            // session user id makes toInt() throw NumberFormatException. A null one makes every
            // message an OtherMessageItem.
            if (it.senderUserId == sessionManager.userId?.toInt())
                OwnMessageItem(
                    messageUUID = it.messageUuid,
                    messageId = it.messageId,
                    senderUserId = it.senderUserId,
                    message = it.message,
                    createdAtTimestamp = it.createdAtTimestamp,
                    chatRoomId = it.chatRoomId,
                    status = it.status
                )
            else
                OtherMessageItem(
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
