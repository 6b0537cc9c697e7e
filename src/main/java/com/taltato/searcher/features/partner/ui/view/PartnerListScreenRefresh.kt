/*
 * Runs a list refresh while setting the refreshing indicator state.
 */
package com.taltato.searcher.features.partner.ui.view

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

/**
 * A lista frissítése és várakozási animáció megjelenítése
 */
internal suspend fun PartnerListFragment.refreshWithDelay(isRefreshing: MutableState<Boolean>) {
    val setRefreshing: (Boolean) -> Unit = { refreshValue: Boolean ->
        isRefreshing.value = refreshValue
    }

    setRefreshing(true)
    vm.refreshList()
    // Keeps the flag true for 500 ms after refreshList returns, however quickly it returned.
    delay(500)
    setRefreshing(false)
}
