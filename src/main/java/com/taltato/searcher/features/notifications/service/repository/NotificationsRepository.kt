/*
 * Sits between the notification use cases and NotificationsDataSource, forwarding the page number
 * or notification id unchanged with no caching or mapping, so each call reaches ApiService exactly
 * once.
 */
package com.taltato.searcher.features.notifications.service.repository

import com.taltato.searcher.features.notifications.NotificationResponse
import com.taltato.searcher.features.notifications.service.datasource.NotificationsDataSource
import com.taltato.searcher.network.response.BaseResponse
import com.skydoves.sandwich.ApiResponse

class NotificationsRepository(private val notificationsDataSource: NotificationsDataSource) {

    suspend fun loadNotifications(page: Int): ApiResponse<NotificationResponse> {
        return notificationsDataSource.loadNotifications(page)
    }

    suspend fun seenNotifications(id: Long): ApiResponse<BaseResponse> {
        return notificationsDataSource.seenNotifications(id)
    }
}
