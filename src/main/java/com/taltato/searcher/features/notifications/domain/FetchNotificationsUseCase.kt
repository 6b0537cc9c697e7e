/*
 * Loads one page of notifications by passing the page number straight to NotificationsRepository
 * and returning its ApiResponse unchanged.
 */
package com.taltato.searcher.features.notifications.domain

import com.taltato.searcher.features.notifications.NotificationResponse
import com.taltato.searcher.features.notifications.service.repository.NotificationsRepository
import com.skydoves.sandwich.ApiResponse

class FetchNotificationsUseCase(private val notificationsRepository: NotificationsRepository) {
    /**
     * No mapping happens here, so callers inspect the ApiResponse themselves.
     */
    suspend fun execute(page: Int): ApiResponse<NotificationResponse> {
        return notificationsRepository.loadNotifications(page)
    }
}
