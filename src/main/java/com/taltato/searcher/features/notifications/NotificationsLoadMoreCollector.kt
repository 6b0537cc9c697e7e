/*
 * Turns each emitted load-more flag into a next-page request on the fragment's view model,
 * ignoring false values.
 */
package com.taltato.searcher.features.notifications

import kotlinx.coroutines.flow.FlowCollector

internal class NotificationsLoadMoreCollector(private val fragment: NotificationsFragmentC) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        if (value) {
            fragment.vm.onLoadNextData()
        }
    }
}
