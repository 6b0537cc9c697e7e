/*
 * Wraps the API service so callers can send a thread status change for one chat room.
 */
package com.taltato.searcher.features.chat.service.datasource

import com.taltato.searcher.data.userData.service.model.UserResponse
import com.taltato.searcher.features.chat.service.dto.requestmodel.ThreadStatusRequestModel
import com.taltato.searcher.network.ApiService
import com.skydoves.sandwich.ApiResponse

class ThreadDataSource(private val apiService: ApiService) {
    /**
     * Returns the service's ApiResponse as is, so success and error handling stay with the caller.
     */
    suspend fun updateThreadStatus(
        threadStatusRequestModel: ThreadStatusRequestModel,
        chatRoomId: Int
    ): ApiResponse<UserResponse> = apiService.updateThreadState(threadStatusRequestModel, chatRoomId)
}
