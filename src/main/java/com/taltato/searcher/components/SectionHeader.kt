/*
 * Draws one horizontal header row with a title followed by optional pieces, each shown only when
 * its parameter is set. The order is fixed: title, count, function button, info icon, trailing
 * icon, all centred vertically. The callbacks are optional, and a null callback leaves its control
 * tappable but doing nothing.
 */
package com.taltato.searcher.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.dp
import com.taltato.searcher.R
import com.taltato.searcher.components.buttons.TertiaryButton

@Composable
fun SectionHeader(
    modifier: Modifier = Modifier,
    title: String,
    totalCount: Int? = null,
    functionButtonText: String = "",
    needAllButton: Boolean = false,
    onFunctionButtonClick: (() -> Unit)? = null,
    infoIcon: Painter? = null,
    onInfoIconClick: (() -> Unit)? = null,
    postRowIcon: Painter? = null
) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = title,
            color = getColor(R.attr.primaryTextColor),
            style = MaterialTheme.typography.h2
        )

        // A null count hides this text entirely, while zero still renders as "0 db".
        totalCount?.let {
            Text(
                text = "$totalCount db",
                modifier = Modifier.padding(start = 16.dp),
                color = getColor(R.attr.secondaryTextColor),
            )
        }

        // The weighted spacer takes all free width and pushes the button, and anything after it,
        // to the row's end. functionButtonText defaults to empty, so a caller that enables the
        // button should pass its label.
        if (needAllButton) {
            Spacer(modifier = Modifier.weight(1f))
            TertiaryButton(
                text = functionButtonText,
                modifier = Modifier,
                onClick = {
                    onFunctionButtonClick?.invoke()
                }
            )
        }

        // The image is drawn only when a painter is given. It is tinted with the brand color and
        // has no content description.
        infoIcon?.let { painter ->
            IconButton(
                modifier = Modifier.padding(horizontal = 0.dp),
                onClick = {
                    onInfoIconClick?.invoke()
                }) {
                Image(
                    painter = painter,
                    contentDescription = null,
                    modifier = Modifier.size(24.dp),
                    colorFilter = ColorFilter.tint(getColor(R.attr.brandColor))

                )
            }
        }

        // If the function button is also shown, the two weighted spacers split the free width
        // equally, so this icon does not sit directly after the info icon but at the far end.
        postRowIcon?.let { painter ->
            Spacer(modifier = Modifier.weight(1f))
            Image(
                modifier = Modifier.size(26.dp),
                painter = painter,
                contentDescription = null
            )
        }

    }
}
