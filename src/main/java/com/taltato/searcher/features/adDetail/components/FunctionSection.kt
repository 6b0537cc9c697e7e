/*
 * Renders the action buttons on an ad's detail screen as two rows of equal-width buttons. Which
 * buttons appear depends on whether the viewer owns the ad and on the ad's own fields. The
 * composable keeps no state of its own: it reads the ad on each recomposition and passes every tap
 * to a callback supplied by the caller.
 */
package com.taltato.searcher.features.adDetail.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp

import com.taltato.searcher.R
import com.taltato.searcher.components.getColor
import com.taltato.searcher.components.buttons.FunctionButton
import com.taltato.searcher.data.adData.AdModel
import com.taltato.searcher.remoteconfig.RemoteConstants

/**
 * isOwnAd switches the first row between management actions and visitor actions. Each callback is
 * passed straight to its button and is invoked with no arguments.
 */
@Composable
internal fun FunctionSection(
    ad: AdModel,
    isOwnAd: Boolean,
    onActivateDeactivateClick: () -> Unit,
    onDeleteClick: () -> Unit,
    onSaveUnSaveClick: () -> Unit,
    onMapClick: () -> Unit,
    onShareClick: () -> Unit,
    onVideoClick: () -> Unit,
    onVirtualWalkClick: () -> Unit,
) {
    // Insets the whole block by 16dp on both sides and puts 8dp between the two rows.
    Column(
        modifier = Modifier.padding(start = 16.dp, end = 16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        // Every button here uses weight(1f), so the row's width is split evenly among its buttons.
        // The first row always holds three buttons, so each takes a third.
        Row(
            modifier = Modifier,
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.Top,
        ) {
            if (isOwnAd) {
                // The label and the icon both follow ad.inactive, but the same callback fires in
                // either state. The caller has to work out the direction from the ad itself.
                FunctionButton(
                    modifier = Modifier.weight(1f),
                    text = stringResource(id = if (ad.inactive) R.string.activate else R.string.inactivate),
                    topIconVector = ImageVector.vectorResource(
                        id = if (ad.inactive) R.drawable.ic_activate else R.drawable.ic_inactivate,
                    ),
                    onClick = onActivateDeactivateClick,
                )

                FunctionButton(
                    modifier = Modifier.weight(1f),
                    text = stringResource(id = R.string.delete),
                    topIconVector = ImageVector.vectorResource(id = R.drawable.ic_delete),
                    onClick = onDeleteClick,
                )
            } else {
                // The remote flag picks the heart or the star icon set. The saved state then picks
                // the filled or the outline variant within that set.
                val icon = if (RemoteConstants.needHeartIcon()) {
                    ImageVector.vectorResource(id = if (ad.saved) R.drawable.ic_heart else R.drawable.ic_heart_outline)
                } else {
                    ImageVector.vectorResource(id = if (ad.saved) R.drawable.ic_star else R.drawable.ic_star_outline)
                }
                // When the ad is saved, the background, text and icon tint are forced to theme
                // colours. Passing null leaves FunctionButton's defaults in place.
                FunctionButton(
                    modifier = Modifier.weight(1f),
                    text = stringResource(id = if (ad.saved) R.string.saved_ad else R.string.save),
                    forcedBackground = if (ad.saved) getColor(R.attr.secondaryButtonColor) else null,
                    forcedTextColor = if (ad.saved) getColor(R.attr.brandColor) else null,
                    topIconVector = icon,
                    iconTint = if (ad.saved) getColor(R.attr.brandColor) else null,
                    onClick = onSaveUnSaveClick,
                )

                FunctionButton(
                    modifier = Modifier.weight(1f),
                    text = stringResource(id = R.string.map),
                    topIconVector = ImageVector.vectorResource(id = R.drawable.ic_map),
                    onClick = onMapClick,
                )
            }

            // Share sits outside the if/else, so owners and visitors both get it.
            FunctionButton(
                modifier = Modifier.weight(1f),
                text = stringResource(id = R.string.share),
                topIconVector = ImageVector.vectorResource(id = R.drawable.ic_share),
                onClick = onShareClick,
            )
        }

        // This row can hold zero, one or two buttons. When it has none, it is still composed as an
        // empty child of the Column.
        Row(
            modifier = Modifier,
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.Top,
        ) {
            // Only a null URL hides the button, so an empty string still shows it. These buttons
            // use preIconVector rather than topIconVector.
            if (ad.videoUrl != null) {
                FunctionButton(
                    modifier = Modifier.weight(1f),
                    text = stringResource(id = R.string.video),
                    preIconVector = ImageVector.vectorResource(id = R.drawable.ic_videocam),
                    onClick = onVideoClick,
                )
            }

            // If both the video URL and the virtual walk URL are present, each button takes half
            // the row width.
            if (ad.virtualWalkUrl != null) {
                FunctionButton(
                    modifier = Modifier.weight(1f),
                    text = stringResource(id = R.string.virtual_walk_header),
                    preIconVector = ImageVector.vectorResource(id = R.drawable.ic_virtual_walk),
                    onClick = onVirtualWalkClick,
                )
            }
        }
    }
}
