/*
 * Binds PagingListResponse to NotificationItem as a concrete named class that adds no members.
 */
package com.taltato.searcher.features.notifications

import com.taltato.searcher.features.notifications.data.NotificationItem
import com.taltato.searcher.network.response.PagingListResponse

class NotificationResponse : PagingListResponse<NotificationItem>()
