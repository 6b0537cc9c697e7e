/*
 * Renders a centered, full-screen prompt asking the user to log in: a caller-chosen image, a fixed
 * heading, a caller-chosen subtitle and a full-width login button that runs the supplied callback.
 * Both text lines take their colour from the theme attribute resolved by getColor.
 */
package com.taltato.searcher.components.login

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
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
import com.taltato.searcher.components.getColor
import com.taltato.searcher.components.buttons.PrimaryButton

/**
 * drawableResId and subTitleResId must be valid resource ids, because painterResource and
 * stringResource resolve them during composition.
 */
@Composable
fun NeedLoginScreen(
    modifier: Modifier = Modifier,
    onLoginClick: () -> Unit,
    @DrawableRes drawableResId: Int,
    @StringRes subTitleResId: Int,
) {
    // The caller's modifier comes first, so any padding or size it carries is applied outside the
    // 32 dp horizontal inset.
    Column(
        modifier
            .padding(horizontal = 32.dp)
            .fillMaxSize(),
        Arrangement.Center,
        Alignment.CenterHorizontally,
    ) {
        // contentDescription is null, so accessibility services treat this image as decorative.
        Image(
            modifier = Modifier.size(150.dp),
            painter = painterResource(drawableResId),
            contentDescription = null,
        )

        Spacer(modifier = Modifier.height(8.dp))

        Text(
            text = stringResource(R.string.login_for),
            color = getColor(R.attr.primaryTextNew),
            style = MaterialTheme.typography.h2,
            textAlign = TextAlign.Center
        )

        Spacer(modifier = Modifier.height(8.dp))

        Text(
            text = stringResource(subTitleResId),
            color = getColor(R.attr.primaryTextNew),
            style = MaterialTheme.typography.body2,
            textAlign = TextAlign.Center
        )

        Spacer(modifier = Modifier.height(32.dp))

        // Arguments are positional, so their order must match PrimaryButton's parameter list.
        PrimaryButton(
            true,
            stringResource(R.string.login),
            Modifier.fillMaxWidth(),
            onLoginClick
        )
    }
}
