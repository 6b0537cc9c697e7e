/*
 * Draws a rounded card holding an empty-state message: a title, then a 32dp image beside a
 * subtitle, and an optional button below. The isLoading flag turns the same layout into a
 * placeholder by passing it to the skeleton modifier on the title, image and subtitle and by
 * changing the card's border and elevation.
 */
package com.taltato.searcher.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.taltato.searcher.R
import com.taltato.searcher.components.buttons.TertiaryButton
import com.taltato.searcher.util.ext.skeleton

/**
 * With the defaults the card is not loading and has no button, so a caller only has to pass title,
 * subtitle and painter.
 */
@Composable
fun EmptySection(
    title: String,
    subtitle: String,
    painter: Painter,
    isLoading: Boolean = false,
    onActionButtonClicked: (() -> Unit)? = null,
) = Card(
    modifier = Modifier
        .padding(start = 16.dp, end = 16.dp, bottom = 16.dp)
        .fillMaxWidth(),
    shape = RoundedCornerShape(16.dp),
    backgroundColor = getColor(attr = R.attr.secondaryBackgroundNew),
    border = if (isLoading) {
        // While loading, elevation is 0dp and the card casts no shadow, so this 0.5dp outline
        // marks its edge; otherwise the border is null and the 12dp elevation does that.
        BorderStroke(
            width = 0.5.dp,
            color = getColor(attr = R.attr.viewBackgroundNew)
        )
    } else {
        null
    },
    elevation = if (isLoading) 0.dp else 12.dp
) {
    // Content sits 16dp inside the card, and the card has 16dp outer padding on start, end and
    // bottom but none on top.
    Column(modifier = Modifier.padding(16.dp), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        // Title
        Text(
            text = title,
            modifier = Modifier.skeleton(visible = isLoading, cornerSize = 8.dp),
            color = getColor(attr = R.attr.secondaryTextNew),
            style = MaterialTheme.typography.subtitle2
        )

        Spacer(modifier = Modifier.height(12.dp))
        Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
            // The title is also the image's content description, so the image gets an
            // accessibility label without a separate parameter.
            Image(
                modifier = Modifier
                    .size(32.dp)
                    .skeleton(visible = isLoading, cornerSize = 8.dp),
                painter = painter,
                contentDescription = title,
            )

            Spacer(modifier = Modifier.width(16.dp))

            // Subtitle
            Text(
                modifier = Modifier
                    .skeleton(visible = isLoading, cornerSize = 8.dp),
                text = subtitle,
                color = getColor(attr = R.attr.primaryTextNew),
                style = MaterialTheme.typography.subtitle2
            )
        }

        // The button appears only when a callback is passed, and its label is always the
        // start_search string, whatever the title or subtitle.
        if (onActionButtonClicked != null) {
            TertiaryButton(text = stringResource(id = R.string.start_search), modifier = Modifier
                .padding(top = 16.dp)
                .align(Alignment.CenterHorizontally), onClick = {
                onActionButtonClicked()
            })
        }
    }
}
