/*
 * Implements ChatRepository by passing every call straight to one EventDataSource, which it
 * receives in the constructor and keeps as its only state. Request methods forward their model
 * unchanged, and the LiveData getters return the data source's own objects without wrapping or
 * mapping them. As a result, any ordering rules, such as whether requests need an open connection,
 * and any threading come from EventDataSource and not from this class.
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
import com.taltato.searcher.features.chat.service.eventservice.EventDataSource

/**
 * Holds no caches or fields besides the data source, so replacing the data source changes all
 * behaviour at once.
 */
class ChatRepositoryImpl(private val eventDataSource: EventDataSource) : ChatRepository {

    // Data source related functions
    override fun connect() {
        // Connection state is not tracked here; isConnected asks the data source each time.
        eventDataSource.connect()
    }

    override fun disconnect() {
        eventDataSource.disconnect()
    }

    override fun requestChatRooms(chatRoomsRequestModel: ChatRoomsRequestModel) {
        eventDataSource.requestChatRooms(chatRoomsRequestModel)
    }

    override fun requestHiddenChatRooms(chatRoomsRequestModel: ChatRoomsRequestModel) {
        eventDataSource.requestHiddenChatRooms(chatRoomsRequestModel)
    }

    override fun clearStreams() {
        // Forwarded as is, so the effect on the LiveData objects already handed out is whatever
        // EventDataSource does.
        eventDataSource.clearStreams()
    }

    override fun requestChatRoom(chatRoomRequestModel: ChatRoomRequestModel) {
        eventDataSource.requestChatRoom(chatRoomRequestModel)
    }


    override fun fetchChatRooms(): LiveData<ChatRoomsEventData?> {
        // Returns the data source's LiveData object directly, so observers see exactly the values
        // it posts, nulls included.
        return eventDataSource.fetchChatRooms()
    }

    override fun fetchHiddenChatRooms(): LiveData<ChatRoomsEventData?> {
        // Hidden rooms have their own request and their own stream, separate from the regular chat
        // room list.
        return eventDataSource.fetchHiddenChatRooms()
    }

    override fun requestCreateNewChatRoom(createChatRoomRequestModel: CreateChatRoomRequestModel) {
        eventDataSource.requestCreateNewChatRoom(createChatRoomRequestModel)
    }

    override fun fetchChatRoom(): LiveData<ChatRoomEventData?> {
        return eventDataSource.fetchChatRoom()
    }

    override fun errorOccurred(): LiveData<ErrorEventModel?> {
        return eventDataSource.errorOccurred()
    }

    override fun requestMessageHistory(requestMessageHistoryRequestModel: MessageHistoryRequestModel) {
        eventDataSource.requestMessageHistory(requestMessageHistoryRequestModel)
    }

    override fun fetchMessageHistory(): LiveData<MessageHistoryEventModel?> {
        return eventDataSource.fetchMessageHistory()
    }

    override fun isConnected(): Boolean {
        // Read live from the data source on every call rather than remembered from connect or
        // disconnect.
        return eventDataSource.isConnected()
    }

    override fun sendMessage(sendMessageModel: SendMessageModel) {
        // The return here passes on the data source's Unit result and behaves the same as a plain
        // call.
        return eventDataSource.sendMessage(sendMessageModel)
    }

    override fun setPhonePublicSettings(phonePublicSettingsModel: PhonePublicSettingsModel) {
        eventDataSource.setPhonePublicSettings(phonePublicSettingsModel)
    }

    override fun typing(typingModel: TypingModel) {
        eventDataSource.typing(typingModel)
    }

    // Response related functions
    override fun messageReceived(): LiveData<MessageEventModel?> {
        // Incoming and delivered messages use the same MessageEventModel type but come from two
        // separate streams.
        return eventDataSource.messageReceived()
    }

    override fun messageDelivered(): LiveData<MessageEventModel?> {
        return eventDataSource.messageDelivered()
    }

    override fun participantTyping(): LiveData<TypingModel?> {
        // Events from other participants typing arrive as TypingModel, the same type that typing
        // sends out.
        return eventDataSource.participantTyping()
    }

    override fun phoneSettingsResponse(): LiveData<PhonePublicSettingsModel?> {
        return eventDataSource.phoneSettingsResponse()
    }

    override fun markChatRoomRead(requestModel: ChatRoomRequestModel) {
        // Like sendMessage, this returns the Unit result of the forwarded call.
        return eventDataSource.markChatRoomRead(requestModel)
    }

    override fun fetchChatRoomState(): LiveData<ChatRoomReadStateEventModel?> {
        return eventDataSource.fetchChatRoomState()
    }
}
