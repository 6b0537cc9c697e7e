/*
 * Exposes the load-more State as a function whose reads snapshotFlow tracks.
 */
package com.taltato.searcher.features.notifications

import androidx.compose.runtime.State

internal class NotificationsLoadMoreValue(private val loadMore: State<Boolean>) : Function0<Boolean> {
    override fun invoke(): Boolean {
        return loadMore.value
    }
}
