/*
 * Marks one notification as seen by forwarding its id to NotificationsRepository.seenNotifications
 * and returning the resulting ApiResponse of BaseResponse unchanged.
 */
package com.taltato.searcher.features.notifications.domain

import com.taltato.searcher.features.notifications.service.repository.NotificationsRepository
import com.taltato.searcher.network.response.BaseResponse
import com.skydoves.sandwich.ApiResponse

class SetNotificationSeenUseCase(private val notificationsRepository: NotificationsRepository) {
    /**
     * The id is passed on as is, without any check.
     */
    suspend fun execute(id: Long): ApiResponse<BaseResponse> {
        return notificationsRepository.seenNotifications(id)
    }
}
