package com.taltato.searcher.features.search.ui

import androidx.compose.runtime.MutableState

import kotlinx.coroutines.delay

class RefreshRoutine(
    private val fragment: SearchListFragmentC,
    private val refreshing: MutableState<Boolean>
) {
    suspend fun run() {
        // The indicator is set before the reload starts, so it shows at once.
        refreshing.value = true
        fragment.vm.refreshList()
        // Keep the refresh indicator visible briefly after the reload was triggered.
        delay(500)
        refreshing.value = false
    }
}
