/*
 * Suspends as long as the caller's coroutine runs, turning each pager page change into a
 * screen-view log and, on page 1, a possible notification permission prompt.
 */
package com.taltato.searcher.features.adSaved.ui.view

import androidx.compose.runtime.snapshotFlow
import androidx.core.app.NotificationManagerCompat
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.PagerState
import com.taltato.searcher.settings.SettingsManager
import kotlinx.coroutines.flow.distinctUntilChanged

@ExperimentalPagerApi
internal suspend fun collectCurrentPage(
    pagerState: PagerState,
    fragment: SavedFragmentC
) {
    // snapshotFlow re-reads currentPage on each state change; distinctUntilChanged drops repeats
    // so one page visit logs once.
    snapshotFlow { pagerState.currentPage }
        .distinctUntilChanged()
        .collect {
            // Any page other than 0 is logged as saved_searches.
            fragment.vm.gA4Tracking.logScreenView(if (it == 0) "saved_ads" else "saved_searches")
            if (it == 1 && !SettingsManager.isNotificationDialogShown()) {
                val isEnabled = NotificationManagerCompat.from(fragment.requireContext())
                    .areNotificationsEnabled()
                if (isEnabled.not()) {
                    fragment.vm.showNotificationPermissionDialog()
                }
            }
        }
}
