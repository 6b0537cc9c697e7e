/*
 * Wraps a refresh call as a no-argument function object; invoking it passes the stored scope,
 * fragment and refreshing flag to PartnerListFragment.PartnerListScreenRefresh.
 */
package com.taltato.searcher.features.partner.ui.view

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

private class PartnerListScreenRefreshAction(
    private val refreshScope: CoroutineScope,
    private val fragment: PartnerListFragment,
    private val refreshing: MutableState<Boolean>,
) : () -> Unit {
    public override operator fun invoke() {
        PartnerListFragment.PartnerListScreenRefresh(refreshScope, fragment, refreshing)
    }
}
