package com.taltato.searcher.features.chat.domain

import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import com.taltato.searcher.account.SessionManager
import com.taltato.searcher.features.chat.service.dto.responsemodel.MessageHistoryEventModel
import com.taltato.searcher.features.chat.service.repository.ChatRepositoryImpl
import com.taltato.searcher.features.chat.ui.adapter.ChatMessageItem
import com.taltato.searcher.features.chat.ui.adapter.OtherMessageItem
import com.taltato.searcher.features.chat.ui.adapter.OwnMessageItem

class FetchMessageHistoryUseCase(private val chatRepository: ChatRepositoryImpl, private val sessionManager: SessionManager) {



    fun execute(): LiveData<ArrayList<ChatMessageItem>?> {
        return chatRepository.fetchMessageHistory().map { model ->
            mapEventModelToChatMessageItemsList(model)
        }
    }

    /**
     * Returns null when the event or its data is null. An empty data list gives an empty list, not
     * null.
     */
    private fun mapEventModelToChatMessageItemsList(model: MessageHistoryEventModel?): ArrayList<ChatMessageItem>? {
        if (model?.data == null) return null
        val chatMessageItems: ArrayList<ChatMessageItem> = arrayListOf()
        // Null until the first kept message. Read as true, so the first message from the other
        // side starts a group.
        var lastMessageWasOwn: Boolean? = null

        model.data.forEach {
            // Entries without message text are dropped and leave lastMessageWasOwn unchanged.
            if (it.message != null) {
                // Compares the sender id as a string with the session user id. A null session user
                // id matches no sender, so every message becomes an OtherMessageItem.
                if (it.senderUserId.toString() == sessionManager.userId) {
                    chatMessageItems.add(
                        OwnMessageItem(
                            it.messageUuid,
                            it.messageId,
                            it.senderUserId,
                            it.message,
                            it.createdAtTimestamp,
                            it.chatRoomId,
                            it.status
                        )
                    )
                } else {
                    // Consecutive messages from the other side form one run. Here the previous
                    // item is an OtherMessageItem, so lastMessageWasOwn is false.
                    if (chatMessageItems.isNotEmpty() && chatMessageItems.last() is OtherMessageItem) {
                        chatMessageItems.add(
                            OtherMessageItem(
                                it.messageUuid,
                                it.messageId,
                                it.senderUserId,
                                it.message,
                                it.createdAtTimestamp,
                                it.chatRoomId,
                                it.status,
                                isLastOfGroup = false,
                                lastMessageWasOwn ?: true
                            )
                        )
                    } else {
                        // Reached only with an empty list (flag null) or after an own message
                        // (flag true), so isFirstOfGroup is always true here.
                        chatMessageItems.add(
                            OtherMessageItem(
                                it.messageUuid,
                                it.messageId,
                                it.senderUserId,
                                it.message,
                                it.createdAtTimestamp,
                                it.chatRoomId,
                                it.status,
                                isFirstOfGroup = lastMessageWasOwn ?: true
                            )
                        )

                    }
                }
                // Recomputed from the item just added, so it always matches the latest kept
                // message.
                lastMessageWasOwn = when (chatMessageItems.last()) {
                    is OwnMessageItem -> {
                        true
                    }
                    is OtherMessageItem -> {
                        false
                    }
                }
            }

        }
        // Grouping runs in the incoming order, then the list is flipped. Incoming [Own, A, B] from
        // the other side returns [B, A, Own], with A flagged first of group.
        chatMessageItems.reverse()
        return chatMessageItems
    }

}
