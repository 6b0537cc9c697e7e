/*
 * Draws the notifications entry of the settings screen as a single menu row. Clicking the row
 * opens the intent from the fragment's getNotificationSettingsIntent through the supplied
 * activity-result launcher. The row's trailing state comes from a permission flag that the caller
 * owns.
 */
package com.taltato.searcher.features.settings

import android.content.Intent
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.taltato.searcher.R
import com.taltato.searcher.components.MenuRow
import com.taltato.searcher.components.getColor

/**
 * hasNotificationPermission is a MutableState that is read during composition, so any write to it
 * recomposes this row. This composable never writes the flag itself, so the caller must keep it up
 * to date.
 */
@Composable
internal fun NotificationsSectionContent(
    hasNotificationPermission: MutableState<Boolean>,
    launcher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    fragment: SettingsFragmentC,
) {
    // Only 4 dp top and bottom padding is applied here, and this Column adds no horizontal padding
    // to the row.
    Column(modifier = Modifier.padding(top = 4.dp, bottom = 4.dp)) {
        // The trailing icon, text and tint reflect whether notifications are currently permitted
        MenuRow(
            icon = painterResource(R.drawable.ic_bell),
            iconTint = getColor(R.attr.primaryTextColor),
            text = stringResource(R.string.nav_notifications),
            onMenuClick = { launcher.launch(fragment.getNotificationSettingsIntent()) },
            valueIcon = if (hasNotificationPermission.value) painterResource(R.drawable.ic_bell) else painterResource(
                R.drawable.ic_bell_off,
            ),
            valueText = if (hasNotificationPermission.value) stringResource(R.string.enabled) else stringResource(
                R.string.disabled,
            ),
            valueIconTint = if (hasNotificationPermission.value) getColor(
                R.attr.brandColor,
            ) else getColor(R.attr.secondaryTextNew),
        )
    }
}
