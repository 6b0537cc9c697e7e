/*
 * Forms the lowest layer of the notifications chain: both methods hand their argument directly to
 * ApiService and return its ApiResponse, so the use cases' results come straight from these calls.
 */
package com.taltato.searcher.features.notifications.service.datasource

import com.taltato.searcher.features.notifications.NotificationResponse
import com.taltato.searcher.network.ApiService
import com.taltato.searcher.network.response.BaseResponse
import com.skydoves.sandwich.ApiResponse

class NotificationsDataSource(private val api: ApiService) {
    suspend fun loadNotifications(page: Int): ApiResponse<NotificationResponse> {
        return api.loadNotifications(page)
    }

    suspend fun seenNotifications(id: Long): ApiResponse<BaseResponse> {
        return api.seenNotifications(id)
    }
}
