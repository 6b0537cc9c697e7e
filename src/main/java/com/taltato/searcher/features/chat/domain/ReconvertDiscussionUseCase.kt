/*
 * Sets a chat room's thread status back to NORMAL through the thread repository, sending the same
 * request as MarkThreadAsNormalUseCase.
 */
package com.taltato.searcher.features.chat.domain

import com.taltato.searcher.data.userData.service.model.UserResponse
import com.taltato.searcher.features.chat.service.dto.requestmodel.ThreadStatusRequestModel
import com.taltato.searcher.features.chat.service.repository.ThreadRepository
import com.skydoves.sandwich.ApiResponse

class ReconvertDiscussionUseCase(private val threadRepository: ThreadRepository) {

    /**
     * The ApiResponse is returned as received, and the caller handles success or failure.
     */
    suspend fun execute( chatRoomId: Int): ApiResponse<UserResponse> = threadRepository.updateThreadStatus(ThreadStatusRequestModel("NORMAL"), chatRoomId)
}
