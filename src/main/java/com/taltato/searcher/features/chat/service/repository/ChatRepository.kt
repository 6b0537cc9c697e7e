/*
 * Declares the chat operations the feature needs, split into connection control, request calls and
 * observable result streams. Every request method returns Unit, so a reply can only reach the
 * caller through one of the LiveData getters. connect, disconnect and isConnected manage the link
 * that the requests use. clearStreams sits alongside the requests and is separate from disconnect.
 */
package com.taltato.searcher.features.chat.service.repository

import androidx.lifecycle.LiveData

import com.taltato.searcher.features.chat.service.dto.requestmodel.ChatRoomRequestModel
import com.taltato.searcher.features.chat.service.dto.requestmodel.ChatRoomsRequestModel
import com.taltato.searcher.features.chat.service.dto.requestmodel.CreateChatRoomRequestModel
import com.taltato.searcher.features.chat.service.dto.requestmodel.MessageHistoryRequestModel
import com.taltato.searcher.features.chat.service.dto.requestmodel.PhonePublicSettingsModel
import com.taltato.searcher.features.chat.service.dto.requestmodel.SendMessageModel
import com.taltato.searcher.features.chat.service.dto.requestmodel.TypingModel
import com.taltato.searcher.features.chat.service.dto.responsemodel.ChatRoomEventData
import com.taltato.searcher.features.chat.service.dto.responsemodel.ChatRoomReadStateEventModel
import com.taltato.searcher.features.chat.service.dto.responsemodel.ChatRoomsEventData
import com.taltato.searcher.features.chat.service.dto.responsemodel.ErrorEventModel
import com.taltato.searcher.features.chat.service.dto.responsemodel.MessageEventModel
import com.taltato.searcher.features.chat.service.dto.responsemodel.MessageHistoryEventModel

interface ChatRepository {
    fun connect()
    fun disconnect()
    fun isConnected(): Boolean
    fun requestChatRooms(chatRoomsRequestModel: ChatRoomsRequestModel)
    fun requestHiddenChatRooms(chatRoomsRequestModel: ChatRoomsRequestModel)
    fun requestChatRoom(chatRoomRequestModel: ChatRoomRequestModel)
    fun sendMessage(sendMessageModel: SendMessageModel)
    fun requestMessageHistory(requestMessageHistoryRequestModel: MessageHistoryRequestModel)
    fun requestCreateNewChatRoom(createChatRoomRequestModel: CreateChatRoomRequestModel)
    fun markChatRoomRead(requestModel: ChatRoomRequestModel)
    fun clearStreams()

    fun setPhonePublicSettings(phonePublicSettingsModel: PhonePublicSettingsModel)

    fun typing(typingModel: TypingModel)

    /**
     * Each stream's type is nullable, so observers must handle a null value as well as real event
     * data.
     */
    fun errorOccurred(): LiveData<ErrorEventModel?>
    fun fetchChatRooms(): LiveData<ChatRoomsEventData?>
    fun fetchHiddenChatRooms(): LiveData<ChatRoomsEventData?>
    fun fetchChatRoom(): LiveData<ChatRoomEventData?>
    fun fetchMessageHistory(): LiveData<MessageHistoryEventModel?>
    /**
     * The read-state stream has no matching request of its own; markChatRoomRead is the only
     * method here that takes a read-related request.
     */
    fun fetchChatRoomState(): LiveData<ChatRoomReadStateEventModel?>
    fun messageReceived(): LiveData<MessageEventModel?>
    fun messageDelivered(): LiveData<MessageEventModel?>
    fun participantTyping(): LiveData<TypingModel?>
    fun phoneSettingsResponse(): LiveData<PhonePublicSettingsModel?>
}
