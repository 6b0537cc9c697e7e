/*
 * Asks the chat repository to create a new chat room for an ad id, tagged with a freshly generated
 * request id.
 */
package com.taltato.searcher.features.chat.domain

import com.taltato.searcher.features.chat.service.dto.requestmodel.CreateChatRoomRequestDataModel
import com.taltato.searcher.features.chat.service.dto.requestmodel.CreateChatRoomRequestModel
import com.taltato.searcher.features.chat.service.repository.ChatRepositoryImpl
import java.util.UUID

class RequestCreateChatRoomUseCase(private val chatRepository: ChatRepositoryImpl){

    fun execute(adId: Int){
        // A new random UUID per call means two taps for the same ad send two separately identified
        // requests.
        val requestId= UUID.randomUUID().toString()
        chatRepository.requestCreateNewChatRoom(CreateChatRoomRequestModel(requestId, CreateChatRoomRequestDataModel(adId)))
    }

}
