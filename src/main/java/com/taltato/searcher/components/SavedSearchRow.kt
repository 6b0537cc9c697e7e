/*
 * Renders one saved search as a clickable row: a leading icon, the search's name over its
 * description, and a bell icon when push is on. Two separate checks choose among four drawables
 * for the leading icon. A remote-config flag picks heart or plain artwork, and the dark-mode
 * setting picks the variant. Tapping the row hands the same AdObserver back through onItemClick.
 */
package com.taltato.searcher.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.taltato.searcher.R
import com.taltato.searcher.features.adObservers.data.AdObserver
import com.taltato.searcher.remoteconfig.RemoteConstants
import com.taltato.searcher.settings.SettingsManager

@Composable
fun SavedSearchRow(
    adObserver: AdObserver,
    onItemClick: (AdObserver) -> Unit
) {
    Row(
        modifier = Modifier.clickable {
            onItemClick(adObserver)
        },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        val isDarkMode = SettingsManager.isDarkMode()
        // Example: heart flag true with dark mode on gives ic_saved_search_heart_dark, and both
        // false gives ic_saved_search.
        val painter = if (RemoteConstants.needHeartIcon()) {
            painterResource(
                if (isDarkMode) R.drawable.ic_saved_search_heart_dark else R.drawable.ic_saved_search_heart
            )
        } else {
            painterResource(
                if (isDarkMode) R.drawable.ic_saved_search_dark else R.drawable.ic_saved_search
            )
        }
        Image(
            painter = painter,
            contentDescription = adObserver.name,
            modifier = Modifier
                .size(24.dp),
        )
        Spacer(Modifier.width(16.dp))
        // Weight 1f gives the text column all the width left after the fixed 24dp icons and 16dp
        // spacers, which keeps the bell at the trailing edge.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = adObserver.name,
                color = getColor(R.attr.primaryTextNew),
                style = MaterialTheme.typography.subtitle2
            )
            // The description is capped at five lines, and anything longer is cut off.
            Text(
                text = adObserver.description,
                color = getColor(R.attr.secondaryTextNew),
                maxLines = 5,
                style = MaterialTheme.typography.body1
            )
        }
        Spacer(Modifier.width(16.dp))
        // Without push the bell is left out, but the spacer before it still adds 16dp.
        if (adObserver.push) {
            Image(
                painter = painterResource(R.drawable.ic_bell),
                contentDescription = adObserver.name,
                modifier = Modifier
                    .size(24.dp),
                colorFilter = ColorFilter.tint(getColor(R.attr.brandColor))
            )
        }
    }
}
