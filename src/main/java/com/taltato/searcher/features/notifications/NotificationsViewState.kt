/*
 * Holds the immutable state of the notifications screen: the loaded list, the full-screen and
 * bottom loading flags, the paging position and total, and one-shot error, dialog and toast
 * events.
 */
package com.taltato.searcher.features.notifications

import com.taltato.searcher.features.notifications.data.NotificationItem
import com.taltato.searcher.features.search.ui.DialogEvent
import com.taltato.searcher.features.share.ErrorEvent
import de.palm.composestateevents.StateEventWithContent
import de.palm.composestateevents.consumed

data class NotificationsViewState(
    val notifications: List<NotificationItem> = listOf(),
    val isLoading: Boolean = false,
    val errorEvent: ErrorEvent? = null,
    val dialogEvent: DialogEvent? = null,
    val toastEvent: StateEventWithContent<String> = consumed(),
    val endReached: Boolean = false,
    val page: Int = 1,
    val isBottomLoading: Boolean = false,
    val totalFound: Int = 0,
) {
    /**
     * Derived from endReached rather than stored, so the two can never disagree.
     */
    val hasMore: Boolean get() = !endReached
}
