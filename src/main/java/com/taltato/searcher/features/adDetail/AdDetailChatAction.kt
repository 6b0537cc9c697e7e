/*
 * Starts a chat for the ad in the current view state. It tracks the click, then opens messages
 * through openMessageByUserState. With no ad loaded, a tap does nothing.
 */
package com.taltato.searcher.features.adDetail

import androidx.compose.runtime.State
import com.taltato.searcher.features.adDetail.viewModel.AdDetailViewState

internal class AdDetailChatAction(
    private val viewState: State<AdDetailViewState>,
    private val adDetailFragment: AdDetailFragmentC
) : Function0<Unit> {
    override fun invoke() {
        viewState.value.adModel?.let { ad ->
            adDetailFragment.vm.trackChatAction("start_button_click", ad.id.toString())
            adDetailFragment.openMessageByUserState(ad.id)
        }
    }
}
