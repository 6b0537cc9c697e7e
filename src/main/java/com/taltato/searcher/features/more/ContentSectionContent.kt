/*
 * Draws the profile screen's content menu as a Compose column of rows, and each row passes its tap
 * on to the fragment. Tapping the messages row clears the view model's message badge and resets
 * the stored badge count to zero before opening messages. The own-ads row appears only when the
 * session is not an office session. A debug block appears only while SettingsManager reports the
 * app as unlocked. It adds a debug-menu entry and a switch that saves the API-list preference, and
 * while that preference is on it prints the view model's debug text. Build an instance with the
 * notification flag and the fragment, then call it from a composable scope.
 */
package com.taltato.searcher.features.more

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Switch
import androidx.compose.material.SwitchDefaults
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Build
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.taltato.searcher.R
import com.taltato.searcher.components.MenuRow
import com.taltato.searcher.components.getColor
import com.taltato.searcher.settings.SettingsManager

/**
 * Both values are fixed for the life of the instance, so showing a different notification state
 * needs a new instance.
 */
internal class ContentSectionContent(
    private val hasNotification: Boolean?,
    private val fragment: ProfileFragmentC
) {
    /**
     * As an operator, invoke lets callers write content() inside composition, and every
     * recomposition reads fragment.vm and its session manager again, so the fragment's view model
     * must already exist.
     */
    @Composable
    operator fun invoke() {
        Column(
            modifier = Modifier
                .padding(vertical = 4.dp),
            content = {
                // Messages section
                MenuRow(
                    icon = painterResource(id = R.drawable.ic_messages),
                    text = stringResource(id = R.string.nav_messages),
                    hasNotification = hasNotification,
                    onMenuClick = {
                        fragment.vm.setMessageNotificationBadge(null)
                        SettingsManager.badgeNumberOfMessages = 0
                        fragment.onMessagesClick()
                    },
                    iconTint = colorResource(id = R.color.chat_own_blue),
                    valueIconTint = getColor(R.attr.brandColor),
                    valueText = if (hasNotification != null) {
                        // Only null hides the label: hasNotification = false still shows the
                        // new-message text, because the check is for null and not for true.
                        stringResource(id = R.string.new_message)
                    } else null
                )

                // Ad management
                if (!fragment.vm.sessionManager.isOffice()) {
                    // Office sessions skip this entry, so they see only the messages and
                    // hidden-ads rows, plus the debug block when it is unlocked.
                    MenuRow(
                        icon = painterResource(id = R.drawable.ic_own_ads),
                        text = stringResource(id = R.string.own_ads),
                        onMenuClick = { fragment.onOwnAdsClick() },
                        iconTint = getColor(R.attr.primaryTextColor)
                    )
                }

                MenuRow(
                    icon = painterResource(id = R.drawable.ic_eye),
                    text = stringResource(
                        id = R.string.hidden_ads
                    ),
                    false,
                    onMenuClick = { fragment.onHiddenAdsClick() }
                )
                // Debug tools, only shown when unlocked
                if (SettingsManager.isUnlocked) {
                    // The thin inset divider sets the debug tools apart from the regular entries
                    // above them.
                    Divider(
                        thickness = 0.5.dp,
                        modifier = Modifier.padding(
                            start = 16.dp,
                            top = 4.dp,
                            end = 16.dp,
                            bottom = 4.dp
                        ),
                        color = getColor(R.attr.strokeColor)
                    )
                    MenuRow(
                        icon = rememberVectorPainter(Icons.Default.Build),
                        text = stringResource(R.string.debug),
                        false,
                        textTint = getColor(R.attr.secondaryTextColor),
                        iconTint = getColor(R.attr.secondaryTextColor),
                        onMenuClick = { fragment.navigateToDebugMenu() }
                    )
                    Row(
                        verticalAlignment = Alignment.CenterVertically,
                        modifier = Modifier
                            .fillMaxWidth()
                            .background(
                                getColor(R.attr.primaryBackground)
                            )
                    ) {
                        Text(
                            text = stringResource(R.string.show_api_label),
                            style = MaterialTheme.typography.subtitle2,
                            modifier = Modifier.padding(
                                start = 16.dp
                            ),
                            color = getColor(R.attr.secondaryTextColor)
                        )

                        // A weight of 1 takes up all the free width, which pushes the switch to
                        // the end of the row.
                        Spacer(modifier = Modifier.weight(1f))

                        // remember keeps this state across recompositions and seeds it once from
                        // the stored preference, so a change made to that preference elsewhere
                        // won't move the switch until the composition is rebuilt.
                        val showApiList = remember { mutableStateOf(SettingsManager.shouldShowApiList()) }

                        // The handler sets the local state first so the switch redraws, then saves
                        // the choice through SettingsManager, which the check below reads.
                        Switch(
                            checked = showApiList.value,
                            onCheckedChange = {
                                showApiList.value = it
                                SettingsManager.showApiList(it)
                            },
                            modifier = Modifier.padding(
                                end = 16.dp
                            ),
                            colors = SwitchDefaults.colors(
                                checkedThumbColor = getColor(R.attr.brandColor),
                                checkedTrackColor = getColor(R.attr.brandColor),
                                checkedTrackAlpha = 0.5f,
                            ),
                        )
                    }

                    // This reads the stored preference rather than showApiList. After a toggle,
                    // the state write triggers a recomposition, and by then the handler has
                    // already saved the new value.
                    if (SettingsManager.shouldShowApiList()) {
                        // requireContext throws if the fragment is not attached, so this text can
                        // only be built while the fragment is attached.
                        Text(
                            text = fragment.vm.getDebugText(fragment.requireContext()),
                            style = MaterialTheme.typography.subtitle2,
                            modifier = Modifier.padding(
                                start = 16.dp,
                                end = 16.dp,
                                bottom = 16.dp
                            ),
                            color = getColor(R.attr.secondaryTextColor)
                        )
                    }
                }
            }
        )
    }
}
