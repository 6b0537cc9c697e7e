/*
 * Shows an ad's sustainability properties as a header followed by one row per property, with
 * separators only between rows. When the ad has no property list, nothing is drawn inside the
 * padded column. The header's energy icon depends on both the ad's flag and the app's dark-mode
 * setting.
 */
package com.taltato.searcher.features.adDetail.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.taltato.searcher.R
import com.taltato.searcher.components.PropertyRow
import com.taltato.searcher.components.SectionHeader
import com.taltato.searcher.components.Separator
import com.taltato.searcher.data.adData.AdModel
import com.taltato.searcher.settings.SettingsManager

@Composable
fun SustainabilitySection(
    ad: AdModel,
    onInfoClick: () -> Unit
) {
    Column(
        modifier = Modifier.padding(start = 16.dp, end = 16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // A null list skips the header too. An empty list still shows the header with no rows
        // under it.
        ad.sustainabilityProperties?.let { properties ->
            SectionHeader(
                title = stringResource(R.string.sustainability_label),
                infoIcon = painterResource(id = R.drawable.ic_information_outline),
                onInfoIconClick = onInfoClick,
                postRowIcon = if (ad.isEnergyEfficient == true)
                    painterResource(id = if (SettingsManager.isDarkMode()) R.drawable.ic_energy_dark else R.drawable.ic_energy_light)
                else null
            )

            properties.forEach { item ->
                PropertyRow(modifier = Modifier, title = item.name, value = item.value)
                // With three properties this draws two separators, none after the last row. For an
                // empty list forEach never runs, so last() is never called.
                if (item != properties.last()) {
                    Separator()
                }
            }
        }
    }
}
