/*
 * Draws a centered, full-size placeholder column of an image, an optional title and a body text,
 * all from resource ids, over a themed background.
 */
package com.taltato.searcher.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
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

/**
 * The image and body text ids are required, and a null title id leaves the title out; the caller's
 * modifier comes first in the chain, before size and background.
 */
@Composable
fun EmptyScreen(
    modifier: Modifier = Modifier,
    imageResource: Int,
    titleResource: Int? = null,
    textResource: Int
) {

    // Arrangement.Center keeps the children grouped mid-screen, splitting the spare height above
    // and below.
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(color = getColor(R.attr.secondaryBackground)),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(
            painter = painterResource(imageResource),
            contentDescription = "",
            modifier = Modifier.padding(horizontal = 32.dp, vertical = 0.dp)
        )

        // Both spacers sit outside the title check, so without a title the image and body text are
        // 16 + 26 = 42 dp apart.
        Spacer(modifier = Modifier.heightIn(min = 16.dp))

        if (titleResource != null) {
            Text(
                text = stringResource(titleResource),
                modifier = Modifier.padding(horizontal = 32.dp),
                color = getColor(R.attr.primaryTextNew),
                style = MaterialTheme.typography.h3,
                textAlign = TextAlign.Center,
            )
        }

        Spacer(modifier = Modifier.heightIn(min = 26.dp))

        // The body text uses the same 32 dp side padding and centering as the title, so wrapped
        // lines line up under it.
        Text(
            text = stringResource(textResource),
            modifier = Modifier.padding(horizontal = 32.dp),
            color = getColor(R.attr.primaryTextNew),
            style = MaterialTheme.typography.subtitle1,
            textAlign = TextAlign.Center
        )
    }
}
