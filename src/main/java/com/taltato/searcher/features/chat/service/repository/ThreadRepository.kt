/*
 * Forwards the suspend call that changes a chat room's thread status to ThreadDataSource and
 * returns its sandwich ApiResponse unchanged. It also holds the thread status names as string
 * constants.
 */
package com.taltato.searcher.features.chat.service.repository

import com.taltato.searcher.data.userData.service.model.UserResponse
import com.taltato.searcher.features.chat.service.datasource.ThreadDataSource
import com.taltato.searcher.features.chat.service.dto.requestmodel.ThreadStatusRequestModel
import com.skydoves.sandwich.ApiResponse

class ThreadRepository(private val threadDataSource: ThreadDataSource) {

    /**
     * Must be called from a coroutine; the request model and the room id are passed through
     * unchanged.
     */
    suspend fun updateThreadStatus(
        threadStatusRequestModel: ThreadStatusRequestModel,
        chatRoomId: Int
    ): ApiResponse<UserResponse> =
        threadDataSource.updateThreadStatus(threadStatusRequestModel, chatRoomId)

    /**
     * Plain String constants, not an enum, so they compare directly with String fields such as
     * UserData.threadStatus.
     */
    companion object {
        const val deletedThreadStatus = "DELETED"
        const val hiddenThreadStatus = "HIDDEN"
        const val importantThreadStatus = "IMPORTANT"
        const val normalThreadStatus = "NORMAL"
        const val spamThreadStatus = "SPAM"
    }
}
