/*
 * Fills a bottom app bar row with up to two contact buttons for the ad held in viewState. Chat
 * sits first with end padding and call second with start padding, each weighted 0.5f. Clicks go to
 * AdDetailChatAction and AdDetailPhoneAction, which read viewState again at tap time rather than
 * capturing the ad now.
 */
package com.taltato.searcher.features.adDetail

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import com.taltato.searcher.R
import com.taltato.searcher.components.buttons.PrimaryButton
import com.taltato.searcher.features.adDetail.viewModel.AdDetailViewState

@Composable
internal fun AdDetailBottomBarContent(
    viewState: State<AdDetailViewState>,
    adDetailFragment: AdDetailFragmentC,
    bottomAppBar: RowScope
) {
    // A null adModel or a null flag still shows the chat button, since only an explicit true hides
    // it.
    if (viewState.value.adModel?.agentEmailNotPublic != true) {
        with(bottomAppBar) {
            PrimaryButton(
                true,
                text = stringResource(id = R.string.ad_contact_message),
                modifier = Modifier
                    .padding(end = 4.dp)
                    .weight(0.5f),
                onClick = AdDetailChatAction(viewState, adDetailFragment),
                preIcon = ImageVector.vectorResource(id = R.drawable.ic_chat)
            )
        }
    }

    // isNullOrEmpty treats a missing ad, missing contact data and an empty phone list alike,
    // hiding the call button in each case.
    if (!viewState.value.adModel?.contactData?.phoneNumbers.isNullOrEmpty()) {
        with(bottomAppBar) {
            PrimaryButton(
                true,
                text = stringResource(id = R.string.ad_detail_contact_sticky_call),
                modifier = Modifier
                    .padding(start = 4.dp)
                    .weight(0.5f),
                onClick = AdDetailPhoneAction(viewState, adDetailFragment),
                preIcon = ImageVector.vectorResource(id = R.drawable.ic_phone)
            )
        }
    }
}
