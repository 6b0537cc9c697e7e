/*
 * Holds the notifications screen state in a StateFlow and fills it page by page through a
 * ComposePager whose requests go to FetchNotificationsUseCase. Each successful page is added to
 * currentList, deduplicated by id and published with its page number, total and end flag, while
 * load progress and errors only change flags. Loading starts from init and afterwards from
 * onLoadNextData, and refreshList clears the list and the pager before loading again.
 */
package com.taltato.searcher.features.notifications

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.taltato.searcher.account.SessionManager
import com.taltato.searcher.components.pager.ComposePager
import com.taltato.searcher.features.notifications.data.NotificationItem
import com.taltato.searcher.features.notifications.domain.FetchNotificationsUseCase
import com.taltato.searcher.features.search.ui.DialogEvent
import com.taltato.searcher.features.search.ui.DialogType
import com.taltato.searcher.features.share.ErrorEvent
import com.taltato.searcher.tracking.ga4.GA4Tracking
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class NotificationsViewModel(
    val sessionManager: SessionManager,
    private val fetchNotificationsUseCase: FetchNotificationsUseCase,
    val gA4Tracking: GA4Tracking
): ViewModel() {
    /**
     * Every change is a copy of the current value, so fields not named in a copy keep their old
     * values.
     */
    private val _stateStream = MutableStateFlow(NotificationsViewState())
    val stateStream: StateFlow<NotificationsViewState> = _stateStream.asStateFlow()
    private val state get() = _stateStream.value

    private fun setState(newState: NotificationsViewState) = _stateStream.update {
        newState
    }

    /**
     * Keeps every page's items in arrival order, duplicates included; each change inside this
     * class is made while holding this list's lock.
     */
    var currentList: ArrayList<NotificationItem> = ArrayList()


    /**
     * The next key is the last loaded page plus one. The pager's loading flag goes to isLoading
     * while state.page is 1 and to isBottomLoading otherwise.
     */
    private val pager = ComposePager(
        initialKey = 1,
        onLoadUpdated = {
            setState(state.copy(
                //the pager's first page is 1
                isLoading = if (state.page == 1) it else false,
                isBottomLoading = if (state.page == 1) false else it,
            ))
        },
        onRequest = {
            fetchNotificationsUseCase.execute(it)
        },
        onGetNextKey = {
            state.page + 1
        },
        onError = {
            setState(state.copy(
                isLoading = false,
                errorEvent = ErrorEvent(it),
                isBottomLoading = false
            ))
        },
        onSuccess = { response, pageIndex ->
            synchronized(currentList) {
                currentList.addAll(response.data)
                // distinctBy keeps the first item seen for each id, so an id repeated on a later
                // page keeps its earlier position and value.
                val notifications = currentList.distinctBy { it.id }

                // With response.pages = 3, loading page 3 leaves endReached false, and only a page
                // index of 4 or more sets it.
                setState(state.copy(
                    notifications = notifications,
                    isLoading = false,
                    errorEvent = null,
                    endReached = pageIndex > response.pages,
                    page = pageIndex,
                    isBottomLoading = false,
                    totalFound = response.totalFound
                ))
            }
        },
    )

    init {
        initNotifications()
    }

    private fun initNotifications() {
        onLoadNextData()
    }

    fun onLoadNextData() {
        viewModelScope.launch(Dispatchers.IO) {
            // endReached is read when the coroutine runs, and once it is set, loading stays
            // stopped until refreshList clears it.
            if (!state.endReached) pager.onLoadNextData()
        }
    }

    fun refreshList() {
        // onSuccess takes the same lock, so it cannot merge a page between the list clear, the
        // pager reset and the state reset.
        synchronized(currentList) {
            resetList()
            setState(
                state.copy(
                    notifications = emptyList()
                    , endReached = false
                    , page = 1
                )

            )
        }
        onLoadNextData()
    }

    private fun resetList() {
        currentList.clear()
        pager.onReset()
    }

    fun setNotificationSeen(
        notificationItem: NotificationItem
    ) {
        // Matching uses equals; the matching item is replaced by a copy marked seen, in the state
        // and in currentList, from which the next page's list is built.
        val seenItem = notificationItem.copy(_seen = true)
        synchronized(currentList) {
            for (i in currentList.indices) if (currentList[i] == notificationItem) currentList[i] = seenItem
        }
        setState(
            state.copy(
                notifications = state.notifications.map {
                    if (it == notificationItem) seenItem else it
                }
            )
        )
    }


    fun consumeError() {
        viewModelScope.launch {
            setState(
                state.copy(
                    errorEvent = null
                )
            )
        }
    }

    fun consumeDialog() {
        viewModelScope.launch {
            setState(
                state.copy(
                    dialogEvent = null
                )
            )
        }
    }

    /**
     * The EXIT dialog event stays in the state until consumeDialog sets it back to null.
     */
    fun showExitDialog() {
        setState(
            state.copy(
                dialogEvent = DialogEvent(
                    dialogType = DialogType.EXIT
                )
            )
        )
    }


}
