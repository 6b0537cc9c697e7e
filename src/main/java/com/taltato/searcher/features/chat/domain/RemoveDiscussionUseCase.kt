/*
 * Sets a chat room's thread status to DELETED through the thread repository and returns the
 * repository's response untouched.
 */
package com.taltato.searcher.features.chat.domain

import com.taltato.searcher.data.userData.service.model.UserResponse
import com.taltato.searcher.features.chat.service.dto.requestmodel.ThreadStatusRequestModel
import com.taltato.searcher.features.chat.service.repository.ThreadRepository
import com.skydoves.sandwich.ApiResponse

class RemoveDiscussionUseCase(private val threadRepository: ThreadRepository) {

    /**
     * Nothing here inspects the ApiResponse, so the caller must unwrap success or failure itself.
     */
    suspend fun execute( chatRoomId: Int): ApiResponse<UserResponse> = threadRepository.updateThreadStatus(ThreadStatusRequestModel("DELETED"), chatRoomId)
}
