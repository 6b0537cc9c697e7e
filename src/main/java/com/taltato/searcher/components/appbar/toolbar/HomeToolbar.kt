/*
 * Draws the home screen's top app bar, with a logo on the left and a "new search" primary button
 * pushed to the right edge by a weighted spacer. The logo image is chosen from SettingsManager's
 * dark-mode flag each time the bar composes, and the white variant is used when dark mode is on.
 * The caller supplies only the search callback, which is passed unchanged to the button.
 */
package com.taltato.searcher.components.appbar.toolbar

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material.AppBarDefaults
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp

import com.taltato.searcher.R
import com.taltato.searcher.components.getColor
import com.taltato.searcher.components.buttons.PrimaryButton
import com.taltato.searcher.settings.SettingsManager

@Composable
fun HomeToolbar(onSearchClick: () -> Unit) {
    // The app bar's own elevation is zero, so the only shadow is the one drawn by Modifier.shadow
    // at the default top-bar elevation. This keeps two shadows from being stacked.
    TopAppBar(
        modifier = Modifier.shadow(AppBarDefaults.TopAppBarElevation),
        backgroundColor = getColor(R.attr.primaryBackground),
        elevation = 0.dp,
        contentPadding = PaddingValues(horizontal = 16.dp),
        content = {
            Image(
                imageVector = ImageVector.vectorResource(
                    id = if (SettingsManager.isDarkMode()) R.drawable.ic_icom_logo_white
                    else R.drawable.ic_icom_logo
                ),
                contentDescription = null
            )
            Spacer(modifier = Modifier.weight(1.0f))
            PrimaryButton(
                enabled = true,
                text = stringResource(id = R.string.new_search),
                modifier = Modifier,
                preIcon = ImageVector.vectorResource(
                    id = R.drawable.ic_magnify
                ),
                onClick = onSearchClick
            )
        }
    )
}
