/*
 * Shows a full-screen error state: an illustration, a centered title and subtitle, and a retry
 * button. The only input besides the modifier is onRetryClick, which the button calls directly;
 * the screen keeps no retry state of its own. Background and text colors come from getColor with
 * theme attributes, and the illustration is chosen from SettingsManager.isDarkMode.
 */
package com.taltato.searcher.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.taltato.searcher.R
import com.taltato.searcher.components.buttons.PrimaryButton
import com.taltato.searcher.settings.SettingsManager

@Composable
fun ErrorScreen(
    modifier: Modifier = Modifier,
    onRetryClick: () -> Unit
) {
    // The dark-mode illustration is used when isDarkMode is true, the light one otherwise; a when
    // over a Boolean covers both cases, so no else branch is needed.
    val errorIcon = when (SettingsManager.isDarkMode) {
        true -> R.drawable.ic_empty_error_dark
        false -> R.drawable.ic_empty_error
    }

    // The caller's modifier comes first and fillMaxSize and background are chained after it, so
    // all children are centered both ways within whatever space the caller allows.
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(color = getColor(R.attr.secondaryBackground)),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(
            painter = painterResource(id = errorIcon),
            contentDescription = "",
            modifier = Modifier
                .padding(horizontal = 32.dp)
        )
        Text(
            text = stringResource(id = R.string.list_error_title),
            modifier = Modifier.padding(horizontal = 32.dp),
            color = getColor(R.attr.primaryTextNew),
            style = MaterialTheme.typography.subtitle1,
            textAlign = TextAlign.Center
        )
        Text(
            text = stringResource(id = R.string.list_error_subtitle),
            modifier = Modifier.padding(horizontal = 32.dp),
            color = getColor(R.attr.primaryTextNew),
            style = MaterialTheme.typography.subtitle2,
            textAlign = TextAlign.Center,
        )
        // enabled is fixed at true, so retry stays clickable; every tap calls onRetryClick, and
        // the 24 dp top padding separates the button from the subtitle.
        PrimaryButton(
            enabled = true,
            text = stringResource(id = R.string.list_error_retry),
            modifier = Modifier
                .wrapContentWidth()
                .padding(top = 24.dp),
            onClick = onRetryClick
        )
    }
}
