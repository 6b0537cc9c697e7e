/*
 * Draws the ad detail bottom app bar as a composable function object, reading the view state and
 * the fragment's navigation arguments each time it composes. When the bar is shown, its contents
 * come from AdDetailBottomBarContent, which gets the same state and fragment plus the bar's own
 * row scope.
 */
package com.taltato.searcher.features.adDetail

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material.AppBarDefaults
import androidx.compose.material.BottomAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.unit.dp

import com.taltato.searcher.R
import com.taltato.searcher.components.getColor
import com.taltato.searcher.features.adDetail.viewModel.AdDetailViewState

class AdDetailBottomBar(private val viewState: State<AdDetailViewState>,
                        private val fragment: AdDetailFragmentC
                        ) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        val args = fragment.navArgs.adDetailArgs
        // Missing navigation arguments count as not opened from a chat, so the bar can still
        // appear.
        val isChat = args?.fromChat ?: false
        // The bottom bar is hidden for the user's own ads and when opened from a chat
        if (viewState.value.isOwnAd.not() && isChat.not()) {
            // Reading viewState.value above ties this check to recomposition, so the bar appears
            // or vanishes as isOwnAd changes.
            BottomAppBar(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(76.dp)
                    .shadow(AppBarDefaults.BottomAppBarElevation),
                backgroundColor = getColor(R.attr.primaryBackground),
                elevation = 8.dp,
                contentPadding = PaddingValues(horizontal = 16.dp),
                content = { AdDetailBottomBarContent(viewState, fragment, this) }
            )
        }
    }

}
