/*
 * Lays out the notifications screen and the text of one notification card. The screen uses fixed
 * toolbar and empty bottom bar lambdas from the ComposableSingletons object and hands the body to
 * the fragment's NotificationsScreen, reading the current view state each time it composes. A card
 * shows the title and the text, each empty when null, and a formatted date only when createdAt is
 * set.
 */
package com.taltato.searcher.features.notifications

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.taltato.searcher.R
import com.taltato.searcher.components.appbar.AppScaffold
import com.taltato.searcher.components.getColor
import com.taltato.searcher.features.notifications.data.NotificationItem
import com.taltato.searcher.push.BaseEventData
import com.taltato.searcher.util.ext.getDateFromTimeStamp

@Composable
fun NotificationsContent(fragment: NotificationsFragmentC, state: State<NotificationsViewState>) {
    // Only the top and bottom insets of the scaffold padding are applied; horizontal padding is
    // left to the screen.
    AppScaffold(
        topBar = `ComposableSingletons$NotificationsFragmentCKt`.notificationsToolbar,
        content = {
            fragment.NotificationsScreen(
                modifier = Modifier.padding(top = it.calculateTopPadding(), bottom = it.calculateBottomPadding()),
                viewState = state.value
            )
        },
        bottomBar = `ComposableSingletons$NotificationsFragmentCKt`.emptyBottomBar
    )
}

@Composable
fun NotificationCardContent(content: BaseEventData<*>, notification: NotificationItem) {
    Column(modifier = Modifier.padding(16.dp)) {
        Text(text = content.title.orEmpty(), color = getColor(R.attr.primaryTextNew), style = MaterialTheme.typography.h3)
        Text(text = content.text.orEmpty(), color = getColor(R.attr.secondaryTextNew), style = MaterialTheme.typography.body1)
        // Without createdAt the card has no date line at all, rather than an empty one.
        notification.createdAt?.let {
            Text(
                text = it.getDateFromTimeStamp(LocalContext.current.resources),
                color = getColor(R.attr.secondaryTextNew),
                style = MaterialTheme.typography.caption
            )
        }
    }
}
